/*
 * Sets the four injected fields of a SendOTPFragment: view-model factory, AppStateManager,
 * UserInfoProvider and CommonPhoneUtils. The constructor and create keep one Provider per field.
 * injectMembers reads each provider in turn and passes the value to a matching static method that
 * assigns the field, so those fields must be visible to this package. Nothing here checks for
 * null, so a null Provider fails with a NullPointerException only once injectMembers runs.
 */
package com.zenrivio.safe_family_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.CommonPhoneUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SendOTPFragment_MembersInjector implements MembersInjector<SendOTPFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  /**
   * Argument order here, in create and in the field list is the same; since all four Provider
   * types differ, a swapped argument fails to compile rather than injecting the wrong object.
   */
  public SendOTPFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
  }

  public static MembersInjector<SendOTPFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider) {
    return new SendOTPFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider, userInfoProviderProvider, commonPhoneUtilsProvider);
  }

  @Override
  public void injectMembers(SendOTPFragment instance) {
    // Fields are filled strictly in this order; if, say, userInfoProviderProvider.get() throws,
    // viewModelFactory and mAppStateManager are already set but userInfoProvider and
    // commonPhoneUtils are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectUserInfoProvider(instance, userInfoProviderProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SendOTPFragment.viewModelFactory")
  public static void injectViewModelFactory(SendOTPFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes mAppStateManager with whatever value is passed, including null, and replaces any value
   * already in the field.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SendOTPFragment.mAppStateManager")
  public static void injectMAppStateManager(SendOTPFragment instance, AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SendOTPFragment.userInfoProvider")
  public static void injectUserInfoProvider(SendOTPFragment instance,
      UserInfoProvider userInfoProvider) {
    instance.userInfoProvider = userInfoProvider;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SendOTPFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(SendOTPFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }
}
