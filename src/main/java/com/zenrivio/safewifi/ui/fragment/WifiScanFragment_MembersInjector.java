/*
 * Fills the dependency fields of a WifiScanFragment after the object exists, using seven providers
 * handed in at construction. The constructor or create keeps the providers in final fields. Each
 * injectMembers call asks every provider once through get() and passes the value to a static
 * method that assigns one field of the fragment. The static methods share no state with the
 * injector, so they can also set a single field with a value the caller supplies.
 */
package com.zenrivio.safewifi.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;
import com.zenrivio.safewifi.ui.database.trustedwifi.TrustedWifiDBManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WifiScanFragment_MembersInjector implements MembersInjector<WifiScanFragment> {
  /**
   * There is one provider per target field, and none is read until injectMembers runs, so a null
   * provider is only noticed there, as a NullPointerException.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<TrustedWifiDBManager> trustedWifiDBManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * The parameter order here is the order create passes them in; because each Provider type
   * argument differs, swapping two of them would fail to compile rather than cross-wire fields.
   */
  public WifiScanFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<TrustedWifiDBManager> trustedWifiDBManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.trustedWifiDBManagerProvider = trustedWifiDBManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Returns the same object the constructor would build, typed as the MembersInjector interface so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<WifiScanFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<TrustedWifiDBManager> trustedWifiDBManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new WifiScanFragment_MembersInjector(viewModelFactoryProvider, appLocalStateManagerProvider, appStateManagerProvider, flowStateManagerProvider, permissionUtilsProvider, trustedWifiDBManagerProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(WifiScanFragment instance) {
    // Fields are set one at a time in this order; if a get() throws, the fields above keep their
    // new values and the ones below are left as they were. A null instance lets the first get()
    // run and then fails with NullPointerException at the first assignment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMStateManager(instance, appStateManagerProvider.get());
    injectFlowStateManager(instance, flowStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectTrustWifiDBManager(instance, trustedWifiDBManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
  }

  /**
   * The string names the field this method assigns; keep it in step if the field in
   * WifiScanFragment is renamed. The field cannot be private, since it is written directly from
   * this class in the same package.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.flowStateManager")
  public static void injectFlowStateManager(WifiScanFragment instance,
      FlowStateManager flowStateManager) {
    instance.flowStateManager = flowStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(WifiScanFragment instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.mFeatureManager")
  public static void injectMFeatureManager(WifiScanFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.mPermissionUtils")
  public static void injectMPermissionUtils(WifiScanFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.mStateManager")
  public static void injectMStateManager(WifiScanFragment instance, AppStateManager mStateManager) {
    // Assigns whatever value it is given, null included, with no check.
    instance.mStateManager = mStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.trustWifiDBManager")
  public static void injectTrustWifiDBManager(WifiScanFragment instance,
      TrustedWifiDBManager trustWifiDBManager) {
    instance.trustWifiDBManager = trustWifiDBManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.WifiScanFragment.viewModelFactory")
  public static void injectViewModelFactory(WifiScanFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Calling injectMembers again repeats every get() and overwrites all seven fields, including
    // this one.
    instance.viewModelFactory = viewModelFactory;
  }
}
