/*
 * Dagger members injector that sets the viewModelFactory and appStateManager fields of an already
 * constructed ChildAppDashboardFragment. injectMembers resolves each provider once and assigns
 * through static setters, which can also be called on their own when a single field needs setting.
 */
package com.android.mcafee.ui.dashboard;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ChildAppDashboardFragment_MembersInjector implements MembersInjector<ChildAppDashboardFragment> {
  /**
   * Held as providers so each injection resolves values at that time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ChildAppDashboardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ChildAppDashboardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ChildAppDashboardFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ChildAppDashboardFragment instance) {
    // The view-model factory is set before the app state manager; neither setter reads the other
    // field, so the order carries no dependency.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Direct field assignment, so the target field must be visible from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.ChildAppDashboardFragment.appStateManager")
  public static void injectAppStateManager(ChildAppDashboardFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.ChildAppDashboardFragment.viewModelFactory")
  public static void injectViewModelFactory(ChildAppDashboardFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
