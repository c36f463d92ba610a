/*
 * Fills the two dependency fields of an AccessibilityInfoFragment for Dagger. The injector keeps
 * one Provider per dependency. Each injectMembers call takes a value from each Provider and passes
 * it to a static setter that writes one field. The fragment should not read mAppStateManager or
 * mPermissionUtils before injectMembers has run on it, because nothing else in this file sets
 * them.
 */
package com.zenrivio.safe_family_ui.fragment;

import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AccessibilityInfoFragment_MembersInjector implements MembersInjector<AccessibilityInfoFragment> {
  /**
   * Queried on every injectMembers call; no value is kept here between calls.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * Stores the providers with no null checks, so a null Provider fails only later, inside
   * injectMembers.
   */
  public AccessibilityInfoFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  public static MembersInjector<AccessibilityInfoFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new AccessibilityInfoFragment_MembersInjector(appStateManagerProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(AccessibilityInfoFragment instance) {
    // The app state field is written before the permission field, so a provider that throws here
    // leaves mPermissionUtils unset.
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * Writes the field directly, which means the fragment's field cannot be private; the annotation
   * records that field's full name.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.AccessibilityInfoFragment.mAppStateManager")
  public static void injectMAppStateManager(AccessibilityInfoFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.AccessibilityInfoFragment.mPermissionUtils")
  public static void injectMPermissionUtils(AccessibilityInfoFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
