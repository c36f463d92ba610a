/*
 * Fills six fields of an ActionPerformAppScanPostEula instance from six Providers held by this
 * injector. The providers are passed once, to the constructor or to create. Each injectMembers
 * call then asks every provider for a value with get() and passes it to a static setter, which
 * writes one field directly. The fields are written in a fixed order, from the VSM manager to the
 * module state manager. There are no null checks anywhere along this path.
 */
package com.zenrivio.vsm.actions;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.zenrivio.sdk.vsm.VSMManager;
import com.zenrivio.vsm.storage.ModuleStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ActionPerformAppScanPostEula_MembersInjector implements MembersInjector<ActionPerformAppScanPostEula> {
  /**
   * Each provider field is final and set once in the constructor. injectMembers calls get() on it
   * every time it runs, so the value it hands out depends on how that provider was bound.
   */
  private final Provider<VSMManager> mVsmManagerProvider;

  private final Provider<SplitConfigManager> mSplitConfigManagerProvider;

  private final Provider<AppStateManager> mAppStateManagerProvider;

  private final Provider<LedgerManager> mLedgerManagerProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<ModuleStateManager> mModuleStateMgrProvider;

  /**
   * Stores the six providers as given, without checking them; a null provider only fails later,
   * when injectMembers calls get() on it.
   */
  public ActionPerformAppScanPostEula_MembersInjector(
      Provider<VSMManager> mVsmManagerProvider,
      Provider<SplitConfigManager> mSplitConfigManagerProvider,
      Provider<AppStateManager> mAppStateManagerProvider,
      Provider<LedgerManager> mLedgerManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<ModuleStateManager> mModuleStateMgrProvider) {
    this.mVsmManagerProvider = mVsmManagerProvider;
    this.mSplitConfigManagerProvider = mSplitConfigManagerProvider;
    this.mAppStateManagerProvider = mAppStateManagerProvider;
    this.mLedgerManagerProvider = mLedgerManagerProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
    this.mModuleStateMgrProvider = mModuleStateMgrProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor and returns
   * the injector typed as MembersInjector.
   */
  public static MembersInjector<ActionPerformAppScanPostEula> create(
      Provider<VSMManager> mVsmManagerProvider,
      Provider<SplitConfigManager> mSplitConfigManagerProvider,
      Provider<AppStateManager> mAppStateManagerProvider,
      Provider<LedgerManager> mLedgerManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<ModuleStateManager> mModuleStateMgrProvider) {
    return new ActionPerformAppScanPostEula_MembersInjector(mVsmManagerProvider, mSplitConfigManagerProvider, mAppStateManagerProvider, mLedgerManagerProvider, mFeatureManagerProvider, mModuleStateMgrProvider);
  }

  /**
   * Pulls one value from each provider and writes it through the matching static setter, in field
   * order. If a provider throws, the fields after it stay unset for this instance.
   */
  @Override
  public void injectMembers(ActionPerformAppScanPostEula instance) {
    injectMVsmManager(instance, mVsmManagerProvider.get());
    injectMSplitConfigManager(instance, mSplitConfigManagerProvider.get());
    injectMAppStateManager(instance, mAppStateManagerProvider.get());
    injectMLedgerManager(instance, mLedgerManagerProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
    injectMModuleStateMgr(instance, mModuleStateMgrProvider.get());
  }

  /**
   * Each static setter assigns the value straight to the field named in its
   * InjectedFieldSignature, so that field must be reachable from this package. A setter can be
   * called on its own to replace one field without touching the other five.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mVsmManager")
  public static void injectMVsmManager(ActionPerformAppScanPostEula instance, VSMManager mVsmManager) {
    instance.mVsmManager = mVsmManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mSplitConfigManager")
  public static void injectMSplitConfigManager(ActionPerformAppScanPostEula instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mAppStateManager")
  public static void injectMAppStateManager(ActionPerformAppScanPostEula instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mLedgerManager")
  public static void injectMLedgerManager(ActionPerformAppScanPostEula instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mFeatureManager")
  public static void injectMFeatureManager(ActionPerformAppScanPostEula instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.actions.ActionPerformAppScanPostEula.mModuleStateMgr")
  public static void injectMModuleStateMgr(ActionPerformAppScanPostEula instance,
      ModuleStateManager mModuleStateMgr) {
    instance.mModuleStateMgr = mModuleStateMgr;
  }
}
