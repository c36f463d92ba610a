/*
 * Sets the view model factory and the app state manager on a ChildPermissionSlipFragment. The
 * constructor, or create, captures one Provider for each. injectMembers reads both providers and
 * writes the fields in a fixed order through two static setters, which also work on their own.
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
public final class ChildPermissionSlipFragment_MembersInjector implements MembersInjector<ChildPermissionSlipFragment> {
  /**
   * Its Provider type differs from the app state one, so arguments given in the wrong order are
   * caught at compile time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * Does no work beyond storing the references; all lookups happen later, in injectMembers.
   */
  public ChildPermissionSlipFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ChildPermissionSlipFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ChildPermissionSlipFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ChildPermissionSlipFragment instance) {
    // mViewModelFactory is written first and mAppStateManager second. If the first get() throws,
    // the fragment is left with neither field changed.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Plain field write with no checks, so a null value simply overwrites any earlier one.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.ChildPermissionSlipFragment.mAppStateManager")
  public static void injectMAppStateManager(ChildPermissionSlipFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.ChildPermissionSlipFragment.mViewModelFactory")
  public static void injectMViewModelFactory(ChildPermissionSlipFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
