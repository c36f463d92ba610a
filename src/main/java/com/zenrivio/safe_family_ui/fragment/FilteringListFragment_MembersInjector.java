/*
 * Injects a ViewModelProvider.Factory and an AppStateManager into a FilteringListFragment. The two
 * providers given at construction are kept and queried only when injectMembers runs. Each value
 * goes through its own static setter, named after the target field.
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
public final class FilteringListFragment_MembersInjector implements MembersInjector<FilteringListFragment> {
  /**
   * Held until injection, so building the injector does not yet resolve the factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public FilteringListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Takes the same two providers in the same order as the constructor and does nothing else.
   */
  public static MembersInjector<FilteringListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new FilteringListFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(FilteringListFragment instance) {
    // The viewModelFactory field is written before mAppStateManager. A later code change that
    // reads one field while setting the other would depend on this order.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.FilteringListFragment.viewModelFactory")
  public static void injectViewModelFactory(FilteringListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The annotation gives the full name of the field written here.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.FilteringListFragment.mAppStateManager")
  public static void injectMAppStateManager(FilteringListFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
