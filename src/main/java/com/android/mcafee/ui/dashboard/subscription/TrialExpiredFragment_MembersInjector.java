/*
 * Fills the injectable fields of an existing TrialExpiredFragment with a ViewModelProvider.Factory
 * and a CommonPhoneUtils. The constructor and create only store the two providers. injectMembers
 * asks each provider once and passes the result to a static method that assigns the matching
 * field. Those static methods can also be called alone to set one field.
 */
package com.android.mcafee.ui.dashboard.subscription;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.util.CommonPhoneUtils;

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
public final class TrialExpiredFragment_MembersInjector implements MembersInjector<TrialExpiredFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  // Nothing is resolved here; lookups wait until injectMembers is called.
  public TrialExpiredFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
  }

  public static MembersInjector<TrialExpiredFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider) {
    return new TrialExpiredFragment_MembersInjector(viewModelFactoryProvider, commonPhoneUtilsProvider);
  }

  @Override
  public void injectMembers(TrialExpiredFragment instance) {
    // The view model factory is written first; if the phone utilities provider then throws, only
    // the factory field has been set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
  }

  // The annotation records the fragment field written below; that field must be reachable from
  // this package for the direct assignment to compile.
  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.subscription.TrialExpiredFragment.viewModelFactory")
  public static void injectViewModelFactory(TrialExpiredFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.subscription.TrialExpiredFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(TrialExpiredFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    // Direct field write with no null check, so passing null clears the field.
    instance.commonPhoneUtils = commonPhoneUtils;
  }
}
