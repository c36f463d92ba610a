/*
 * Fills the injectable fields of an existing ErrorSupportFragment with a ViewModelProvider.Factory
 * and an AppStateManager. injectMembers asks both stored providers once. It passes the results to
 * static methods that assign the fragment's viewModelFactory and mAppStateManager fields. Those
 * static methods can be called individually when only one field needs setting.
 */
package com.android.mcafee.ui.error;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ErrorSupportFragment_MembersInjector implements MembersInjector<ErrorSupportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  // Only keeps the providers, so creating the injector triggers no lookups.
  public ErrorSupportFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ErrorSupportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ErrorSupportFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ErrorSupportFragment instance) {
    // The order is fixed: the view model factory before the app state manager, so a failure in the
    // second lookup leaves only the first field set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.ui.error.ErrorSupportFragment.viewModelFactory")
  public static void injectViewModelFactory(ErrorSupportFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // The annotation names the target field; it must be visible from this package for the plain
  // assignment to work.
  @InjectedFieldSignature("com.android.mcafee.ui.error.ErrorSupportFragment.mAppStateManager")
  public static void injectMAppStateManager(ErrorSupportFragment instance,
      AppStateManager mAppStateManager) {
    // Assigns whatever is passed, including null, and overwrites any earlier value.
    instance.mAppStateManager = mAppStateManager;
  }
}
