/*
 * Supplies an OrchestrationFactory by resolving five Providers (application, app state, ledger,
 * split config and product settings) and handing the values to
 * OrchestrationModule.getOrchestrationFactory. The providers are only stored at construction and
 * are read each time get() runs. The module's result goes through a null check before it is
 * returned. The singleton scope metadata lets the component hold a single instance, while this
 * class itself keeps no result.
 */
package com.android.mcafee.dagger;

import android.app.Application;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.orchestration.OrchestrationFactory;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OrchestrationModule_GetOrchestrationFactoryFactory implements Factory<OrchestrationFactory> {
  /**
   * This is the receiver for the module method; the static helper takes it as an explicit argument
   * so it can run without a factory object.
   */
  private final OrchestrationModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  public OrchestrationModule_GetOrchestrationFactoryFactory(OrchestrationModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  /**
   * Reads the five providers in parameter order and returns whatever the module builds. Every call
   * repeats both the resolution and the module call.
   */
  @Override
  public OrchestrationFactory get() {
    return getOrchestrationFactory(module, applicationProvider.get(), appStateManagerProvider.get(), ledgerManagerProvider.get(), splitConfigManagerProvider.get(), productSettingsProvider.get());
  }

  /**
   * Does the same as the constructor and does no validation, so a null provider is only noticed
   * when get() uses it.
   */
  public static OrchestrationModule_GetOrchestrationFactoryFactory create(
      OrchestrationModule module, Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    return new OrchestrationModule_GetOrchestrationFactoryFactory(module, applicationProvider, appStateManagerProvider, ledgerManagerProvider, splitConfigManagerProvider, productSettingsProvider);
  }

  /**
   * A null from the module surfaces here as a NullPointerException from checkNotNullFromProvides,
   * so dependents never receive a null OrchestrationFactory.
   */
  public static OrchestrationFactory getOrchestrationFactory(OrchestrationModule instance,
      Application application, AppStateManager appStateManager, LedgerManager ledgerManager,
      SplitConfigManager splitConfigManager, ProductSettings productSettings) {
    return Preconditions.checkNotNullFromProvides(instance.getOrchestrationFactory(application, appStateManager, ledgerManager, splitConfigManager, productSettings));
  }
}
