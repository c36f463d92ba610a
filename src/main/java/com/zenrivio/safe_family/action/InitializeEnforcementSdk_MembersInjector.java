/*
 * Sets the safeFamilyManager field on an InitializeEnforcementSdk. The injector holds a provider,
 * and injectMembers asks it for a manager and forwards that to the static setter, which writes the
 * field directly.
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
public final class InitializeEnforcementSdk_MembersInjector implements MembersInjector<InitializeEnforcementSdk> {
  /**
   * Resolved lazily, once per injectMembers call, not when the injector is created.
   */
  private final Provider<SafeFamilyManager> safeFamilyManagerProvider;

  public InitializeEnforcementSdk_MembersInjector(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    this.safeFamilyManagerProvider = safeFamilyManagerProvider;
  }

  public static MembersInjector<InitializeEnforcementSdk> create(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    return new InitializeEnforcementSdk_MembersInjector(safeFamilyManagerProvider);
  }

  @Override
  public void injectMembers(InitializeEnforcementSdk instance) {
    // The instance must already exist; this only fills the field and builds no
    // InitializeEnforcementSdk.
    injectSafeFamilyManager(instance, safeFamilyManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family.action.InitializeEnforcementSdk.safeFamilyManager")
  public static void injectSafeFamilyManager(InitializeEnforcementSdk instance,
      SafeFamilyManager safeFamilyManager) {
    // Requires the target field to be visible within this package; making it private would break
    // this assignment.
    instance.safeFamilyManager = safeFamilyManager;
  }
}
