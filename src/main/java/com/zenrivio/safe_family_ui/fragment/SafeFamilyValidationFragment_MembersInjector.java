/*
 * Sets the single mAppStateManager field of a SafeFamilyValidationFragment from a Provider, each
 * time Dagger calls injectMembers on it.
 */
package com.zenrivio.safe_family_ui.fragment;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyValidationFragment_MembersInjector implements MembersInjector<SafeFamilyValidationFragment> {
  /**
   * The only dependency; the fragment gets no other field from this injector.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  public SafeFamilyValidationFragment_MembersInjector(
      Provider<AppStateManager> appStateManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<SafeFamilyValidationFragment> create(
      Provider<AppStateManager> appStateManagerProvider) {
    return new SafeFamilyValidationFragment_MembersInjector(appStateManagerProvider);
  }

  @Override
  public void injectMembers(SafeFamilyValidationFragment instance) {
    // A fresh get() is made on each call, so a second injection overwrites the field.
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * A null instance throws NullPointerException at this write; the field must not be private.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SafeFamilyValidationFragment.mAppStateManager")
  public static void injectMAppStateManager(SafeFamilyValidationFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
