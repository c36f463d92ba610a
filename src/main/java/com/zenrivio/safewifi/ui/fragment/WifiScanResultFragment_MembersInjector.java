/*
 * Supplies a WifiScanResultFragment with ten dependencies by field assignment once the fragment
 * object exists. The constructor, or create, stores one provider per field. injectMembers then
 * calls get() on each provider in turn and hands the result to a matching static method that
 * writes one field. Beyond the stored providers there is no shared state, and the static methods
 * can be used alone to set a single field. Compared with WifiScanFragment's injector, this one
 * also covers subscription, ledger, config and split config fields.
 */
package com.zenrivio.safewifi.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WifiScanResultFragment_MembersInjector implements MembersInjector<WifiScanResultFragment> {
  /**
   * Each provider is read only inside injectMembers, so a null provider stored here surfaces as a
   * NullPointerException there, not at construction.
   */
  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  /**
   * No checks run here; the ten providers are kept as given. Since all ten Provider types differ,
   * passing them in the wrong order is a compile error.
   */
  public WifiScanResultFragment_MembersInjector(
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Gives the same result as calling the constructor with the same ten arguments, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<WifiScanResultFragment> create(
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new WifiScanResultFragment_MembersInjector(appLocalStateManagerProvider, viewModelFactoryProvider, appStateManagerProvider, featureManagerProvider, permissionUtilsProvider, flowStateManagerProvider, subscriptionProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  @Override
  public void injectMembers(WifiScanResultFragment instance) {
    // Each line asks its provider once per call, so one injectMembers call makes ten get() calls.
    // If one throws, for example the seventh (subscription), the first six fields are already set
    // and the last three, ledger, config and split config, keep their old values.
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectMFlowStateManager(instance, flowStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  /**
   * The annotation's string names the field this method assigns and should be kept in step with
   * the field in WifiScanResultFragment; the field is written directly, so it cannot be private.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(WifiScanResultFragment instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mViewModelFactory")
  public static void injectMViewModelFactory(WifiScanResultFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mAppStateManager")
  public static void injectMAppStateManager(WifiScanResultFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mFeatureManager")
  public static void injectMFeatureManager(WifiScanResultFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mPermissionUtils")
  public static void injectMPermissionUtils(WifiScanResultFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mFlowStateManager")
  public static void injectMFlowStateManager(WifiScanResultFragment instance,
      FlowStateManager mFlowStateManager) {
    instance.mFlowStateManager = mFlowStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mSubscription")
  public static void injectMSubscription(WifiScanResultFragment instance, Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mLedgerManager")
  public static void injectMLedgerManager(WifiScanResultFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mConfigManager")
  public static void injectMConfigManager(WifiScanResultFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(WifiScanResultFragment instance,
      SplitConfigManager mSplitConfigManager) {
    // Each setter overwrites its field outright, so a second injectMembers call replaces every
    // field with new get() results.
    instance.mSplitConfigManager = mSplitConfigManager;
  }
}
