/*
 * Fills the two dependency fields of a ScreenTimeDisplayFragment for Dagger. The injector holds
 * one Provider per field, and injectMembers pulls a value from each and hands it to a static
 * setter that writes the field directly. The static setters can also be called alone to set a
 * single field without building an injector.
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
public final class ScreenTimeDisplayFragment_MembersInjector implements MembersInjector<ScreenTimeDisplayFragment> {
  /**
   * Supplies the factory that the fragment stores in mViewModelFactory; it is not called until
   * injectMembers runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ScreenTimeDisplayFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ScreenTimeDisplayFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ScreenTimeDisplayFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ScreenTimeDisplayFragment instance) {
    // The providers are asked again on every call, and the view-model factory is set before the
    // state manager; if the first get() throws, appStateManager stays unset.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.ScreenTimeDisplayFragment.mViewModelFactory")
  public static void injectMViewModelFactory(ScreenTimeDisplayFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.ScreenTimeDisplayFragment.appStateManager")
  public static void injectAppStateManager(ScreenTimeDisplayFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }
}
