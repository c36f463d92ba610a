/*
 * Sets the five injected fields of an ActionGetWifiStateOnSmartScan instance from Dagger
 * providers. create() or the constructor stores the providers. injectMembers() then pulls one
 * value from each provider and hands it to the matching static inject method, which writes
 * straight into the instance's field. The static methods can also be called on their own to set a
 * single field from a value the caller already holds.
 */
package com.zenrivio.safewifi.ui.action;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionGetWifiStateOnSmartScan_MembersInjector implements MembersInjector<ActionGetWifiStateOnSmartScan> {
  /**
   * Each provider is read once per injectMembers call, never at construction.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * Argument order must match the field it fills, but each provider has a distinct type, so the
   * compiler rejects a swapped pair.
   */
  public ActionGetWifiStateOnSmartScan_MembersInjector(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  public static MembersInjector<ActionGetWifiStateOnSmartScan> create(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new ActionGetWifiStateOnSmartScan_MembersInjector(featureManagerProvider, appStateManagerProvider, appLocalStateManagerProvider, flowStateManagerProvider, permissionUtilsProvider);
  }

  /**
   * Fields are written in a fixed order; if a provider throws partway through, the fields before
   * it stay set and the rest keep their previous values.
   */
  @Override
  public void injectMembers(ActionGetWifiStateOnSmartScan instance) {
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMFlowStateManager(instance, flowStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * Assigns the field directly, so that field cannot be private; the annotation records the exact
   * field this method targets.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan.mFeatureManager")
  public static void injectMFeatureManager(ActionGetWifiStateOnSmartScan instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan.mAppStateManager")
  public static void injectMAppStateManager(ActionGetWifiStateOnSmartScan instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(ActionGetWifiStateOnSmartScan instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan.mFlowStateManager")
  public static void injectMFlowStateManager(ActionGetWifiStateOnSmartScan instance,
      FlowStateManager mFlowStateManager) {
    instance.mFlowStateManager = mFlowStateManager;
  }

  /**
   * Like the other inject methods, this stores whatever value is passed, null included, with no
   * check.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionGetWifiStateOnSmartScan.mPermissionUtils")
  public static void injectMPermissionUtils(ActionGetWifiStateOnSmartScan instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
