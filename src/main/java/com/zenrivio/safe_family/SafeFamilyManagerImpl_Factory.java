/*
 * Creates SafeFamilyManagerImpl objects for Dagger from five providers: the Application,
 * AppStateManager, EnforcementSDKManager, WebController and ConfigManager. The static create
 * method captures the providers. get resolves them on demand and passes the results to
 * newInstance, which invokes the constructor. ScopeMetadata records no scope and nothing is cached
 * here, so each get builds a new manager.
 */
package com.zenrivio.safe_family;

import android.app.Application;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.core.webmonitor.WebController;
import com.zenrivio.enforcementsdk.EnforcementSDKManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyManagerImpl_Factory implements Factory<SafeFamilyManagerImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<EnforcementSDKManager> enforcementSDKManagerProvider;

  private final Provider<WebController> webControllerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Stores the providers only. None is called until get runs, so building the factory never
   * triggers dependency creation.
   */
  public SafeFamilyManagerImpl_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<EnforcementSDKManager> enforcementSDKManagerProvider,
      Provider<WebController> webControllerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.enforcementSDKManagerProvider = enforcementSDKManagerProvider;
    this.webControllerProvider = webControllerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Resolves the five providers left to right on every call. An exception from any provider ends
   * the call before construction and before the later providers are asked.
   */
  @Override
  public SafeFamilyManagerImpl get() {
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), enforcementSDKManagerProvider.get(), webControllerProvider.get(), configManagerProvider.get());
  }

  public static SafeFamilyManagerImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<EnforcementSDKManager> enforcementSDKManagerProvider,
      Provider<WebController> webControllerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new SafeFamilyManagerImpl_Factory(applicationProvider, appStateManagerProvider, enforcementSDKManagerProvider, webControllerProvider, configManagerProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding the five dependencies.
   */
  public static SafeFamilyManagerImpl newInstance(Application application,
      AppStateManager appStateManager, EnforcementSDKManager enforcementSDKManager,
      WebController webController, ConfigManager configManager) {
    return new SafeFamilyManagerImpl(application, appStateManager, enforcementSDKManager, webController, configManager);
  }
}
