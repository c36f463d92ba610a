/*
 * Fills the eight dependency fields of a HandleThreatsLaterFragment from javax.inject providers. A
 * caller builds the injector once through create or the constructor, passing one Provider per
 * dependency, and later hands each fragment to injectMembers. injectMembers pulls one value from
 * every provider and passes it to the matching static inject method, which writes a single field
 * on the fragment. Because those writes are direct assignments, the fragment's target fields must
 * stay visible to this package. The injector's only state is the eight providers, set once and
 * never replaced.
 */
package com.zenrivio.vsm.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.subscription.Subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The class is final and holds only provider references, so one injector can serve any number of
 * fragments. Each injectMembers call asks every provider again and keeps no value here.
 */
@DaggerGenerated
@QualifierMetadata
public final class HandleThreatsLaterFragment_MembersInjector implements MembersInjector<HandleThreatsLaterFragment> {
  /**
   * None of the providers is checked for null on the way in, so a null provider only fails, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  public HandleThreatsLaterFragment_MembersInjector(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Forwards its eight providers to the constructor in the same order and returns them as the
   * MembersInjector interface, so callers need not depend on this class.
   */
  public static MembersInjector<HandleThreatsLaterFragment> create(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new HandleThreatsLaterFragment_MembersInjector(featureManagerProvider, appStateManagerProvider, subscriptionProvider, productSettingsProvider, viewModelFactoryProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  /**
   * Values are fetched and assigned one at a time in this order, so a provider whose get throws
   * leaves earlier fields written and later ones untouched. For example, if the fifth provider
   * (the view model factory) fails, the feature manager, app state manager, subscription and
   * product settings fields are already set, while the factory, ledger, config and split config
   * fields keep their old values. A null instance fails on the first assignment, after the feature
   * manager provider has already been asked once. Running this twice on one fragment overwrites
   * every field with the providers' newer results.
   */
  @Override
  public void injectMembers(HandleThreatsLaterFragment instance) {
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  /**
   * The annotation stores the target field's fully qualified name as a string. If the fragment
   * field is renamed, this string and the assignment below must change together. The method is
   * public and static so that other injection code can set this one field without an injector
   * instance.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mAppStateManager")
  public static void injectMAppStateManager(HandleThreatsLaterFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mConfigManager")
  public static void injectMConfigManager(HandleThreatsLaterFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mFeatureManager")
  public static void injectMFeatureManager(HandleThreatsLaterFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mLedgerManager")
  public static void injectMLedgerManager(HandleThreatsLaterFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mProductSettings")
  public static void injectMProductSettings(HandleThreatsLaterFragment instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(HandleThreatsLaterFragment instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mSubscription")
  public static void injectMSubscription(HandleThreatsLaterFragment instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment.mViewModelFactory")
  public static void injectMViewModelFactory(HandleThreatsLaterFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    // The view model factory lands in the fragment's mViewModelFactory field, so that field holds
    // a value only after injectMembers or this method has run.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
