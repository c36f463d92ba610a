/*
 * Wires eight dependencies into a ThreatsListFragment, including permission utilities, an
 * app-local state manager, a feedback rating manager and a flow state manager. The caller first
 * creates the injector with one Provider per dependency. Later, injectMembers pulls one value from
 * each provider and forwards it to a static method that assigns one fragment field directly. Two
 * target fields, viewModelFactory and flowStateManager, lack the m prefix, and their inject
 * methods are named after the field names as they stand. The providers are the only state and stay
 * fixed after construction.
 */
package com.zenrivio.vsm.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.feedback.FeedbackAppRatingManager;
import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The final class holds no cached dependency values. Each call to injectMembers requests every
 * value from its provider, so one injector can be reused across fragments.
 */
@DaggerGenerated
@QualifierMetadata
public final class ThreatsListFragment_MembersInjector implements MembersInjector<ThreatsListFragment> {
  /**
   * The providers are assigned without validation. A null one surfaces only as a
   * NullPointerException when injectMembers reaches its get call.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * The constructor order differs from the other injectors in this package, with the app state
   * manager first. create must pass its arguments in exactly this order, though all eight types
   * differ, so a mismatch would not compile.
   */
  public ThreatsListFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.feedbackAppRatingManagerProvider = feedbackAppRatingManagerProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Passes its eight providers straight through to the constructor and hands back the
   * MembersInjector interface.
   */
  public static MembersInjector<ThreatsListFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ThreatsListFragment_MembersInjector(appStateManagerProvider, viewModelFactoryProvider, permissionUtilsProvider, appLocalStateManagerProvider, feedbackAppRatingManagerProvider, flowStateManagerProvider, ledgerManagerProvider, configManagerProvider);
  }

  /**
   * Fields are filled in the listed order, with nothing undone on failure. If the feedback rating
   * manager provider throws, the app state manager, view model factory, permission utils and app
   * local state manager fields are already set, while the flow state, ledger and config fields are
   * not. A null fragment fails on the first assignment, after one value has been drawn from the
   * app state manager provider. A repeated call overwrites each field with the providers' current
   * results.
   */
  @Override
  public void injectMembers(ThreatsListFragment instance) {
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMFeedbackAppRatingManager(instance, feedbackAppRatingManagerProvider.get());
    injectFlowStateManager(instance, flowStateManagerProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
  }

  /**
   * Writes the unprefixed flowStateManager field. The annotation string must match that field's
   * fully qualified name, so renaming the field means changing both this string and the
   * assignment.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.flowStateManager")
  public static void injectFlowStateManager(ThreatsListFragment instance,
      FlowStateManager flowStateManager) {
    instance.flowStateManager = flowStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(ThreatsListFragment instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mAppStateManager")
  public static void injectMAppStateManager(ThreatsListFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mConfigManager")
  public static void injectMConfigManager(ThreatsListFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mFeedbackAppRatingManager")
  public static void injectMFeedbackAppRatingManager(ThreatsListFragment instance,
      FeedbackAppRatingManager mFeedbackAppRatingManager) {
    instance.mFeedbackAppRatingManager = mFeedbackAppRatingManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mLedgerManager")
  public static void injectMLedgerManager(ThreatsListFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.mPermissionUtils")
  public static void injectMPermissionUtils(ThreatsListFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  /**
   * Targets the fragment's viewModelFactory field, not an mViewModelFactory field as in the
   * sibling injectors. Code that calls this static method directly must use this name.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ThreatsListFragment.viewModelFactory")
  public static void injectViewModelFactory(ThreatsListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
