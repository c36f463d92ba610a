/*
 * Gives an AppWebFiltersDisplayFragment a ViewModelProvider.Factory and an AppStateManager through
 * Dagger's MembersInjector contract. Each injectMembers call asks both providers for a value
 * through get(). It then passes each result to a public static setter that writes one field of the
 * fragment.
 */
package com.zenrivio.safe_family_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AppWebFiltersDisplayFragment_MembersInjector implements MembersInjector<AppWebFiltersDisplayFragment> {
  /**
   * Kept as a Provider and not as a value, so each injection asks the binding again.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public AppWebFiltersDisplayFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the interface type.
   */
  public static MembersInjector<AppWebFiltersDisplayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new AppWebFiltersDisplayFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(AppWebFiltersDisplayFragment instance) {
    // The factory is set before the app state manager, which is the reverse of the order the
    // setters are declared below; only injectMembers decides the order of assignment.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * A null instance throws NullPointerException at the field write. A null appStateManager is
   * stored as it is.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.AppWebFiltersDisplayFragment.appStateManager")
  public static void injectAppStateManager(AppWebFiltersDisplayFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.AppWebFiltersDisplayFragment.mViewModelFactory")
  public static void injectMViewModelFactory(AppWebFiltersDisplayFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
