/*
 * Gives a DisableEnforcementSdk its SafeFamilyManager. A provider is stored once at construction,
 * and each injectMembers call resolves it and passes the value to the static injector, which sets
 * the field.
 */
package com.zenrivio.safe_family.action;

import com.zenrivio.safe_family.SafeFamilyManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DisableEnforcementSdk_MembersInjector implements MembersInjector<DisableEnforcementSdk> {
  /**
   * Held unresolved, so nothing is built until injectMembers runs.
   */
  private final Provider<SafeFamilyManager> safeFamilyManagerProvider;

  public DisableEnforcementSdk_MembersInjector(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    this.safeFamilyManagerProvider = safeFamilyManagerProvider;
  }

  public static MembersInjector<DisableEnforcementSdk> create(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    return new DisableEnforcementSdk_MembersInjector(safeFamilyManagerProvider);
  }

  @Override
  public void injectMembers(DisableEnforcementSdk instance) {
    // One get() per injected instance; injecting the same instance twice overwrites the field with
    // whatever the second get() returns.
    injectSafeFamilyManager(instance, safeFamilyManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family.action.DisableEnforcementSdk.safeFamilyManager")
  public static void injectSafeFamilyManager(DisableEnforcementSdk instance,
      SafeFamilyManager safeFamilyManager) {
    // The static form lets callers that already hold a manager set the field without a provider.
    instance.safeFamilyManager = safeFamilyManager;
  }
}
