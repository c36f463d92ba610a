/*
 * Fills three fields of a SubscriptionDeConflictFragment from providers: a
 * ViewModelProvider.Factory, a CommonPhoneUtils and an AppStateManager. injectMembers takes one
 * value from each provider and passes it to the matching static inject method, which assigns the
 * field directly. Those static methods can also be called on their own to set a single field.
 */
package com.android.mcafee.activation.subscription;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.CommonPhoneUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SubscriptionDeConflictFragment_MembersInjector implements MembersInjector<SubscriptionDeConflictFragment> {
  /**
   * Each provider is asked once per injectMembers call. The provider decides whether that call
   * returns a shared object or a new one.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * The providers are stored as given and are not checked for null here, so a null provider only
   * fails when injectMembers calls get() on it.
   */
  public SubscriptionDeConflictFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<SubscriptionDeConflictFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new SubscriptionDeConflictFragment_MembersInjector(viewModelFactoryProvider, commonPhoneUtilsProvider, appStateManagerProvider);
  }

  /**
   * Fields are written in a fixed order: view model factory, then phone utils, then app state. If
   * a provider's get() throws, the fields after it stay unset, while the ones before it keep their
   * new values.
   */
  @Override
  public void injectMembers(SubscriptionDeConflictFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * The signature string names the fragment field this method writes, so it must change together
   * with the assignment if that field is renamed. The direct assignment only compiles while the
   * field is not private and is visible from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.subscription.SubscriptionDeConflictFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(SubscriptionDeConflictFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.subscription.SubscriptionDeConflictFragment.mAppStateManager")
  public static void injectMAppStateManager(SubscriptionDeConflictFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.subscription.SubscriptionDeConflictFragment.viewModelFactory")
  public static void injectViewModelFactory(SubscriptionDeConflictFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
