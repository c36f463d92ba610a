/*
 * Fills three fields of an OTPServiceFragment: a ViewModelProvider.Factory, a UserInfoProvider and
 * an AppStateManager. The constructor or create stores one Dagger Provider for each. injectMembers
 * calls get() on all three in a fixed order and passes each value to a static setter that writes
 * one field. Any setter can also set its field alone.
 */
package com.zenrivio.safe_family_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OTPServiceFragment_MembersInjector implements MembersInjector<OTPServiceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Despite its name this is a Provider of a UserInfoProvider; get() returns the UserInfoProvider
   * that is stored in the fragment field of the same name.
   */
  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * The three arguments have different generic types, so giving them in the wrong order fails to
   * compile.
   */
  public OTPServiceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userInfoProvider = userInfoProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<OTPServiceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new OTPServiceFragment_MembersInjector(viewModelFactoryProvider, userInfoProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(OTPServiceFragment instance) {
    // Order is view model factory, then user info, then app state. If a provider throws, every
    // field after it keeps its earlier value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserInfoProvider(instance, userInfoProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.OTPServiceFragment.viewModelFactory")
  public static void injectViewModelFactory(OTPServiceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The setter's parameter is the value itself, not a Provider, even though it shares the Provider
   * field's name.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.OTPServiceFragment.userInfoProvider")
  public static void injectUserInfoProvider(OTPServiceFragment instance,
      UserInfoProvider userInfoProvider) {
    instance.userInfoProvider = userInfoProvider;
  }

  /**
   * Direct assignment into mAppStateManager, the field named in the annotation.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.OTPServiceFragment.mAppStateManager")
  public static void injectMAppStateManager(OTPServiceFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
