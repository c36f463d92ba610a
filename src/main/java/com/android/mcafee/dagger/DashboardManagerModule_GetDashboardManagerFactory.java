/*
 * Supplies a DashboardCardManager by collecting twelve dependencies from Providers and passing
 * them, with the DashboardManagerModule instance, to that module's getDashboardManager method.
 * Construction only stores the module and the providers, and nothing is resolved until get() runs.
 * get() asks every provider for a value, then calls the static getDashboardManager, which rejects
 * a null result from the module. The singleton scope metadata lets the owning component keep one
 * instance, but get() itself does no caching and calls the module on every call.
 */
package com.android.mcafee.dagger;

import android.app.Application;

import com.android.mcafee.dashboard.DashboardCardManager;
import com.android.mcafee.dashboard.DashboardCardPolicy;
import com.android.mcafee.dashboard.storage.DashboardCardStateStorage;
import com.android.mcafee.entitlement.EntitledFeatures;
import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.subscription.Subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DashboardManagerModule_GetDashboardManagerFactory implements Factory<DashboardCardManager> {
  /**
   * This is the object whose getDashboardManager method builds the manager. It is passed to the
   * static helper as the receiver instead of being called directly from get().
   */
  private final DashboardManagerModule module;

  /**
   * Each provider field from here down matches one parameter of the module method, in the same
   * order as the constructor parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<DashboardCardStateStorage> dashboardCardStateStorageProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<DashboardCardPolicy> dashboardCardPolicyProvider;

  private final Provider<EntitledFeatures> entitledFeaturesProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  public DashboardManagerModule_GetDashboardManagerFactory(DashboardManagerModule module,
      Provider<Application> applicationProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<DashboardCardStateStorage> dashboardCardStateStorageProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<DashboardCardPolicy> dashboardCardPolicyProvider,
      Provider<EntitledFeatures> entitledFeaturesProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.dashboardCardStateStorageProvider = dashboardCardStateStorageProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.dashboardCardPolicyProvider = dashboardCardPolicyProvider;
    this.entitledFeaturesProvider = entitledFeaturesProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Resolves all twelve providers in argument order, application first and split config last,
   * before the module is called. If any provider throws, the module method is never reached and no
   * manager is produced. Two calls to get() resolve every provider twice and build two managers,
   * unless the component caches the result.
   */
  @Override
  public DashboardCardManager get() {
    return getDashboardManager(module, applicationProvider.get(), featureManagerProvider.get(), subscriptionProvider.get(), productSettingsProvider.get(), dashboardCardStateStorageProvider.get(), appStateManagerProvider.get(), appLocalStateManagerProvider.get(), dashboardCardPolicyProvider.get(), entitledFeaturesProvider.get(), ledgerManagerProvider.get(), configManagerProvider.get(), splitConfigManagerProvider.get());
  }

  /**
   * This is the static entry point for the component and does the same as the constructor. It
   * checks none of the arguments, so a null provider only fails when get() dereferences it.
   */
  public static DashboardManagerModule_GetDashboardManagerFactory create(
      DashboardManagerModule module, Provider<Application> applicationProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<DashboardCardStateStorage> dashboardCardStateStorageProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<DashboardCardPolicy> dashboardCardPolicyProvider,
      Provider<EntitledFeatures> entitledFeaturesProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new DashboardManagerModule_GetDashboardManagerFactory(module, applicationProvider, featureManagerProvider, subscriptionProvider, productSettingsProvider, dashboardCardStateStorageProvider, appStateManagerProvider, appLocalStateManagerProvider, dashboardCardPolicyProvider, entitledFeaturesProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  /**
   * Can be called without a factory instance when the caller already holds the resolved values.
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
   * of get() receive either a non-null manager or an exception, never a null manager.
   */
  public static DashboardCardManager getDashboardManager(DashboardManagerModule instance,
      Application application, FeatureManager featureManager, Subscription subscription,
      ProductSettings productSettings, DashboardCardStateStorage dashboardCardStateStorage,
      AppStateManager appStateManager, AppLocalStateManager appLocalStateManager,
      DashboardCardPolicy dashboardCardPolicy, EntitledFeatures entitledFeatures,
      LedgerManager ledgerManager, ConfigManager configManager,
      SplitConfigManager splitConfigManager) {
    // The module call and the null check happen in one expression, so any exception thrown inside
    // the module's method passes straight through to the caller of get().
    return Preconditions.checkNotNullFromProvides(instance.getDashboardManager(application, featureManager, subscription, productSettings, dashboardCardStateStorage, appStateManager, appLocalStateManager, dashboardCardPolicy, entitledFeatures, ledgerManager, configManager, splitConfigManager));
  }
}
