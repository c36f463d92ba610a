/*
 * Fills the two injected fields of an ActionSaveWifiStateOnSmartScan instance, its
 * AppLocalStateManager and PermissionUtils, from providers kept since construction.
 * injectMembers() reads each provider once and passes the value to a static setter that assigns
 * the field directly.
 */
package com.zenrivio.safewifi.ui.action;

import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionSaveWifiStateOnSmartScan_MembersInjector implements MembersInjector<ActionSaveWifiStateOnSmartScan> {
  /**
   * Stored unresolved; values are fetched only inside injectMembers.
   */
  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  public ActionSaveWifiStateOnSmartScan_MembersInjector(
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  public static MembersInjector<ActionSaveWifiStateOnSmartScan> create(
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new ActionSaveWifiStateOnSmartScan_MembersInjector(appLocalStateManagerProvider, permissionUtilsProvider);
  }

  /**
   * The local-state manager is set before the permission helper, so a failure in the second
   * provider leaves the first field already assigned.
   */
  @Override
  public void injectMembers(ActionSaveWifiStateOnSmartScan instance) {
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionSaveWifiStateOnSmartScan.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(ActionSaveWifiStateOnSmartScan instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  /**
   * Static, so a caller holding a PermissionUtils can set the field without a provider; no null
   * check is made.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionSaveWifiStateOnSmartScan.mPermissionUtils")
  public static void injectMPermissionUtils(ActionSaveWifiStateOnSmartScan instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
