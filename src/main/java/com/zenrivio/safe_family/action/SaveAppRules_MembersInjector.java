/*
 * Injects a SafeFamilyManager into a SaveAppRules. A stored provider is resolved on each
 * injectMembers call, and the result is assigned to the instance's field by the static helper.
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
public final class SaveAppRules_MembersInjector implements MembersInjector<SaveAppRules> {
  private final Provider<SafeFamilyManager> safeFamilyManagerProvider;

  public SaveAppRules_MembersInjector(Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    this.safeFamilyManagerProvider = safeFamilyManagerProvider;
  }

  public static MembersInjector<SaveAppRules> create(
      Provider<SafeFamilyManager> safeFamilyManagerProvider) {
    return new SaveAppRules_MembersInjector(safeFamilyManagerProvider);
  }

  @Override
  public void injectMembers(SaveAppRules instance) {
    // A fresh get() per call; the binding behind the provider decides whether the same manager
    // comes back each time.
    injectSafeFamilyManager(instance, safeFamilyManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family.action.SaveAppRules.safeFamilyManager")
  public static void injectSafeFamilyManager(SaveAppRules instance,
      SafeFamilyManager safeFamilyManager) {
    // Plain field write with no validation; a null argument is stored as null.
    instance.safeFamilyManager = safeFamilyManager;
  }
}
