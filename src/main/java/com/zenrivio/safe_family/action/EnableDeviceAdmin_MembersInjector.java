/*
 * Supplies the SafeFamilyManager that an EnableDeviceAdmin needs. create or the constructor keeps
 * a provider, and injectMembers resolves it and writes the result straight into the instance's
 * field through the static helper.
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
public final class EnableDeviceAdmin_MembersInjector implements MembersInjector<EnableDeviceAdmin> {
  private final Provider<SafeFamilyManager> safeFamilyManagerProvider;

  public EnableDeviceAdmin_MembersInjector(Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    this.safeFamilyManagerProvider = safeFamilyManagerProvider;
  }

  public static MembersInjector<EnableDeviceAdmin> create(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    return new EnableDeviceAdmin_MembersInjector(safeFamilyManagerProvider);
  }

  @Override
  public void injectMembers(EnableDeviceAdmin instance) {
    // The manager is fetched at injection time, not at construction, so the provider is only asked
    // once a target exists.
    injectSafeFamilyManager(instance, safeFamilyManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family.action.EnableDeviceAdmin.safeFamilyManager")
  public static void injectSafeFamilyManager(EnableDeviceAdmin instance,
      SafeFamilyManager safeFamilyManager) {
    // The value is stored as given, with no null check, overwriting any earlier value.
    instance.safeFamilyManager = safeFamilyManager;
  }
}
