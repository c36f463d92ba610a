/*
 * Injects an AppStateManager, a PermissionUtils and a ViewModelProvider.Factory into a
 * SafeFamilySetUpFragment. Three providers are captured at construction and are queried only when
 * injectMembers runs. The resulting values are written in the order app state, permissions, view
 * model factory, each through a static setter tied by an annotation to one fragment field.
 */
package com.zenrivio.safe_family_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SafeFamilySetUpFragment_MembersInjector implements MembersInjector<SafeFamilySetUpFragment> {
  /**
   * First of the three providers; its position matches the first parameter of create and of the
   * constructor.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores the references with no checks or lookups, so building the injector resolves no
   * dependency.
   */
  public SafeFamilySetUpFragment_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SafeFamilySetUpFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SafeFamilySetUpFragment_MembersInjector(appStateManagerProvider, permissionUtilsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SafeFamilySetUpFragment instance) {
    // Three get() calls in sequence. If the permission provider throws, appStateManager is already
    // set but viewModelFactory is not.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Because the field is written directly, the fragment's appStateManager must be visible within
   * this package.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SafeFamilySetUpFragment.appStateManager")
  public static void injectAppStateManager(SafeFamilySetUpFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * A null mPermissionUtils is stored as it is, replacing any earlier value.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SafeFamilySetUpFragment.mPermissionUtils")
  public static void injectMPermissionUtils(SafeFamilySetUpFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  /**
   * The annotation records the full name of the viewModelFactory field written here.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.SafeFamilySetUpFragment.viewModelFactory")
  public static void injectViewModelFactory(SafeFamilySetUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
