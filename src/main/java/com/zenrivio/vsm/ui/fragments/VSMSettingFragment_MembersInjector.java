/*
 * Fills the five injected fields of a VSMSettingFragment through Dagger. The constructor, or
 * create, stores one Provider per dependency; injectMembers later pulls a value from each provider
 * and hands it to the matching static setter. Each injectMembers call asks every provider again,
 * so whether the fragment gets a shared or a fresh object depends on how that provider is bound
 * elsewhere. injectMembers must run on a fragment before its code reads these fields, since
 * nothing here sets them any other way.
 */
package com.zenrivio.vsm.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VSMSettingFragment_MembersInjector implements MembersInjector<VSMSettingFragment> {
  /**
   * One provider per target field, each final and set only in the constructor; none is checked for
   * null here, so a null provider fails only when injectMembers calls get on it.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public VSMSettingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Builds the injector from the same five providers, in the same order, as the constructor and
   * adds no other logic.
   */
  public static MembersInjector<VSMSettingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new VSMSettingFragment_MembersInjector(viewModelFactoryProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(VSMSettingFragment instance) {
    // Fields are assigned in a fixed order: view-model factory, ledger, config, split config, app
    // state; if one provider's get throws, the fields before it already hold values and the later
    // ones stay unset.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Static, so a component can set this one field without an injector instance; it overwrites
   * whatever the fragment already holds, null included.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMSettingFragment.mViewModelFactory")
  public static void injectMViewModelFactory(VSMSettingFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMSettingFragment.mLedgerManager")
  public static void injectMLedgerManager(VSMSettingFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMSettingFragment.mConfigManager")
  public static void injectMConfigManager(VSMSettingFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMSettingFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(VSMSettingFragment instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMSettingFragment.mAppStateManager")
  public static void injectMAppStateManager(VSMSettingFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
