/*
 * Gives a NotificationPermissionFragment an AppStateManager and a ProductSettings. The injector
 * keeps one Provider for each, and injectMembers reads them in order. It writes mAppStateManager
 * first, then mProductSettings, each through a static setter that can also be called directly.
 */
package com.zenrivio.safe_family_ui.fragment;

import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NotificationPermissionFragment_MembersInjector implements MembersInjector<NotificationPermissionFragment> {
  /**
   * Read only inside injectMembers, never in the constructor.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  /**
   * Takes no further action after storing the providers, so a null Provider shows up only when
   * injection runs.
   */
  public NotificationPermissionFragment_MembersInjector(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  public static MembersInjector<NotificationPermissionFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    return new NotificationPermissionFragment_MembersInjector(appStateManagerProvider, productSettingsProvider);
  }

  @Override
  public void injectMembers(NotificationPermissionFragment instance) {
    // App state comes before product settings; if the first get() throws, mProductSettings keeps
    // its earlier value.
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.NotificationPermissionFragment.mAppStateManager")
  public static void injectMAppStateManager(NotificationPermissionFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * Writes the fragment's mProductSettings field directly, so that field cannot be private.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.NotificationPermissionFragment.mProductSettings")
  public static void injectMProductSettings(NotificationPermissionFragment instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }
}
