/*
 * Dagger factory for ChildAppDashboardViewModel, which takes nine constructor dependencies: the
 * Application, app state and local state managers, feature manager, subscription, dashboard card
 * factory, permission utilities, flow state manager and a SafeFamilyService. The constructor keeps
 * the nine providers; get() resolves all of them and passes the values positionally through
 * newInstance to the view-model constructor. Empty scope metadata and no caching mean each get()
 * builds a new view model.
 */
package com.android.mcafee.ui.dashboard;

import android.app.Application;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.ui.dashboard.cards.IDashboardCardFactory;
import com.android.mcafee.util.PermissionUtils;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChildAppDashboardViewModel_Factory implements Factory<ChildAppDashboardViewModel> {
  /**
   * One provider per constructor parameter, declared in constructor order; adding a dependency
   * means adding a field, a constructor and create parameter, and an argument in both get and
   * newInstance.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<IDashboardCardFactory> dashboardCardFactoryProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  /**
   * Stores providers without calling them, so building the factory constructs no dependency.
   */
  public ChildAppDashboardViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<IDashboardCardFactory> dashboardCardFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.dashboardCardFactoryProvider = dashboardCardFactoryProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  @Override
  public ChildAppDashboardViewModel get() {
    // All nine providers are resolved left to right before the constructor runs; if one throws,
    // the values already resolved are dropped and no view model is built.
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), featureManagerProvider.get(), subscriptionProvider.get(), dashboardCardFactoryProvider.get(), appLocalStateManagerProvider.get(), permissionUtilsProvider.get(), flowStateManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor; it performs no validation, so a null provider surfaces
   * only when get() runs.
   */
  public static ChildAppDashboardViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<IDashboardCardFactory> dashboardCardFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new ChildAppDashboardViewModel_Factory(applicationProvider, appStateManagerProvider, featureManagerProvider, subscriptionProvider, dashboardCardFactoryProvider, appLocalStateManagerProvider, permissionUtilsProvider, flowStateManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Builds the view model from already resolved values without touching any provider; all nine
   * parameter types differ, so a misordered call fails to compile.
   */
  public static ChildAppDashboardViewModel newInstance(Application application,
      AppStateManager appStateManager, FeatureManager featureManager, Subscription subscription,
      IDashboardCardFactory dashboardCardFactory, AppLocalStateManager appLocalStateManager,
      PermissionUtils permissionUtils, FlowStateManager flowStateManager,
      SafeFamilyService safeFamilyService) {
    return new ChildAppDashboardViewModel(application, appStateManager, featureManager, subscription, dashboardCardFactory, appLocalStateManager, permissionUtils, flowStateManager, safeFamilyService);
  }
}
