/*
 * Injects an AppStateManager and a ViewModelProvider.Factory into an InvitationFragment. Dagger
 * creates the injector with create, which passes the providers on to the constructor.
 * injectMembers later takes a value from each provider and writes the two fields in turn through
 * static setters.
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
public final class InvitationFragment_MembersInjector implements MembersInjector<InvitationFragment> {
  /**
   * Matches the first argument of both create and the constructor.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InvitationFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InvitationFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InvitationFragment_MembersInjector(appStateManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InvitationFragment instance) {
    // The app state manager is set before the view model factory, in the same order as the
    // constructor's arguments.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A null instance causes a NullPointerException at the assignment; nothing here guards against
   * it.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.InvitationFragment.appStateManager")
  public static void injectAppStateManager(InvitationFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * The annotation holds the full name of the viewModelFactory field that this method writes.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.InvitationFragment.viewModelFactory")
  public static void injectViewModelFactory(InvitationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
