/*
 * Fills the safeFamilyManager field of a DisableDeviceAdmin through Dagger's MembersInjector
 * contract. The constructor or create stores a provider, and injectMembers takes one
 * SafeFamilyManager from it and hands it to the static setter.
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
public final class DisableDeviceAdmin_MembersInjector implements MembersInjector<DisableDeviceAdmin> {
  private final Provider<SafeFamilyManager> safeFamilyManagerProvider;

  public DisableDeviceAdmin_MembersInjector(Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    this.safeFamilyManagerProvider = safeFamilyManagerProvider;
  }

  public static MembersInjector<DisableDeviceAdmin> create(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    return new DisableDeviceAdmin_MembersInjector(safeFamilyManagerProvider);
  }

  @Override
  public void injectMembers(DisableDeviceAdmin instance) {
    // The provider is asked again on every call, so whether instances share a manager depends on
    // how that provider is bound.
    injectSafeFamilyManager(instance, safeFamilyManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family.action.DisableDeviceAdmin.safeFamilyManager")
  public static void injectSafeFamilyManager(DisableDeviceAdmin instance,
      SafeFamilyManager safeFamilyManager) {
    // Assigning from this class works only while the field stays non-private and both classes
    // share this package.
    instance.safeFamilyManager = safeFamilyManager;
  }
}
