/*
 * Sets the one mPermissionUtils field of a DeviceAdminInfoFragment from a PermissionUtils provider
 * when Dagger calls injectMembers.
 */
package com.zenrivio.safe_family_ui.fragment;

import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeviceAdminInfoFragment_MembersInjector implements MembersInjector<DeviceAdminInfoFragment> {
  /**
   * The only dependency; no other field of the fragment is touched by this injector.
   */
  private final Provider<PermissionUtils> permissionUtilsProvider;

  public DeviceAdminInfoFragment_MembersInjector(
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  public static MembersInjector<DeviceAdminInfoFragment> create(
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new DeviceAdminInfoFragment_MembersInjector(permissionUtilsProvider);
  }

  @Override
  public void injectMembers(DeviceAdminInfoFragment instance) {
    // get() is called on every injection, so injecting the same fragment twice replaces the field
    // with whatever the provider returns the second time.
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * Direct assignment, so the target field must not be private.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.DeviceAdminInfoFragment.mPermissionUtils")
  public static void injectMPermissionUtils(DeviceAdminInfoFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
