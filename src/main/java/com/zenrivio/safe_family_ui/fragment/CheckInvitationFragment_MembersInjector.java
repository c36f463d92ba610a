/*
 * Injects the appStateManager and viewModelFactory fields of a CheckInvitationFragment. Dagger
 * builds the injector from two providers, through create or the constructor. injectMembers then
 * reads each provider once and passes the value to the matching static setter. Either setter can
 * also be called by itself to set one field.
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
public final class CheckInvitationFragment_MembersInjector implements MembersInjector<CheckInvitationFragment> {
  /**
   * Matches the first constructor argument. Passing the two providers in the wrong order would not
   * compile, because their generic types differ.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CheckInvitationFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CheckInvitationFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CheckInvitationFragment_MembersInjector(appStateManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CheckInvitationFragment instance) {
    // get() runs at injection time, so the stored values come from the bindings at that moment,
    // not from when the injector was built.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.CheckInvitationFragment.appStateManager")
  public static void injectAppStateManager(CheckInvitationFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * The annotation ties this setter to the fragment's viewModelFactory field by its full name;
   * that field must be at least package-visible for this assignment to compile.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.CheckInvitationFragment.viewModelFactory")
  public static void injectViewModelFactory(CheckInvitationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
