/*
 * Injects an AppStateManager and a ViewModelProvider.Factory into a UserValidationFragment.
 * injectMembers takes one value from each stored Provider, state manager first. It writes each
 * value straight into the fragment's field through a static method that other code may also call
 * on its own.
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
public final class UserValidationFragment_MembersInjector implements MembersInjector<UserValidationFragment> {
  /**
   * Unlike the other fragment injectors in this package, the state-manager provider comes first
   * here, matching the order of the constructor and create arguments.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserValidationFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserValidationFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UserValidationFragment_MembersInjector(appStateManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserValidationFragment instance) {
    // Calling injectMembers again on the same fragment overwrites both fields with fresh get()
    // results; a provider that is not scoped may then hand back different objects than before.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.UserValidationFragment.appStateManager")
  public static void injectAppStateManager(UserValidationFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.UserValidationFragment.viewModelFactory")
  public static void injectViewModelFactory(UserValidationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
