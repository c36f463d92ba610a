/*
 * Supplies an IDashboardCardFactory by handing the real construction to
 * DashboardModule.getDashboardCardFactory. The constructor only stores the module and three
 * providers, and nothing is resolved until get(). get() pulls a CardDataProvider, FeatureManager
 * and AppStateManager from those providers and passes them with the module to the static
 * getDashboardCardFactory. That static method can also be called directly with ready objects, and
 * it refuses a null result from the module.
 */
package com.android.mcafee.ui.dashboard.dagger;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.ui.dashboard.cards.CardDataProvider;
import com.android.mcafee.ui.dashboard.cards.IDashboardCardFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardModule_GetDashboardCardFactoryFactory implements Factory<IDashboardCardFactory> {
  // The module whose getDashboardCardFactory method builds the result; every get() call goes
  // through this same module object.
  private final DashboardModule module;

  private final Provider<CardDataProvider> cardDataProviderProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public DashboardModule_GetDashboardCardFactoryFactory(DashboardModule module,
      Provider<CardDataProvider> cardDataProviderProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.module = module;
    this.cardDataProviderProvider = cardDataProviderProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  @Override
  public IDashboardCardFactory get() {
    // Java evaluates arguments left to right, so the card data provider is asked first, then the
    // feature manager, then the app state manager; all three providers are asked again on every
    // call.
    return getDashboardCardFactory(module, cardDataProviderProvider.get(), featureManagerProvider.get(), appStateManagerProvider.get());
  }

  // Static counterpart of the constructor; it only stores the arguments and resolves none of the
  // providers.
  public static DashboardModule_GetDashboardCardFactoryFactory create(DashboardModule module,
      Provider<CardDataProvider> cardDataProviderProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new DashboardModule_GetDashboardCardFactoryFactory(module, cardDataProviderProvider, featureManagerProvider, appStateManagerProvider);
  }

  public static IDashboardCardFactory getDashboardCardFactory(DashboardModule instance,
      CardDataProvider cardDataProvider, FeatureManager featureManager,
      AppStateManager appStateManager) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than letting null reach whoever asked for the factory.
    return Preconditions.checkNotNullFromProvides(instance.getDashboardCardFactory(cardDataProvider, featureManager, appStateManager));
  }
}
