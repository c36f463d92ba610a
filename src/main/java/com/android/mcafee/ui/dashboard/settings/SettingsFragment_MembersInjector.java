/*
 * Fills four injectable fields of an existing SettingsFragment: its view model factory, permission
 * utilities, flow state manager and app state manager. The constructor and create only keep the
 * four providers. injectMembers then asks each provider once and hands the result to a static
 * method that assigns one field. Because each static method touches a single field, callers can
 * set any one of them alone, for example to put a test double in place.
 */
package com.android.mcafee.ui.dashboard.settings;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.flow.FlowStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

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
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  // Each field holds a provider rather than the object itself, so a lookup happens per
  // injectMembers call and not when the injector is built.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  // Takes the providers in the same order that injectMembers later uses them.
  public SettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FlowStateManager> flowStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider, permissionUtilsProvider, flowStateManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are written in a fixed order: view model factory, permission utilities, flow state
    // manager, app state manager. If a provider throws partway, the fields after it keep their
    // previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectFlowStateManager(instance, flowStateManagerProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  // The annotation ties this method to the fragment field it writes; the field must be accessible
  // from this package for the assignment below to compile.
  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.settings.SettingsFragment.viewModelFactory")
  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.settings.SettingsFragment.mPermissionUtils")
  public static void injectMPermissionUtils(SettingsFragment instance,
      PermissionUtils mPermissionUtils) {
    // Assigns whatever is passed, including null, with no check.
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.settings.SettingsFragment.flowStateManager")
  public static void injectFlowStateManager(SettingsFragment instance,
      FlowStateManager flowStateManager) {
    instance.flowStateManager = flowStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.settings.SettingsFragment.appStateManager")
  public static void injectAppStateManager(SettingsFragment instance,
      AppStateManager appStateManager) {
    // Repeated injection simply overwrites the field with the newer object.
    instance.appStateManager = appStateManager;
  }
}
