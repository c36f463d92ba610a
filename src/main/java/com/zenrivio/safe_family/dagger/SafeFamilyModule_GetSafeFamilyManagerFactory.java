/*
 * Produces a SafeFamilyManager for Dagger by calling SafeFamilyModule.getSafeFamilyManager with
 * five dependencies, each taken from its own provider. get() resolves the providers and passes
 * them to the static helper, which calls the module and rejects a null result. The scope
 * annotation only records SafeFamilyScope as metadata. This class keeps no built manager, so each
 * get() goes through the module again.
 */
package com.zenrivio.safe_family.dagger;

import android.app.Application;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.core.webmonitor.WebController;
import com.zenrivio.enforcementsdk.EnforcementSDKManager;
import com.zenrivio.safe_family.SafeFamilyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zenrivio.safe_family.dagger.SafeFamilyScope")
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyModule_GetSafeFamilyManagerFactory implements Factory<SafeFamilyManager> {
  /**
   * The module instance that does the actual construction, reused by every get() call.
   */
  private final SafeFamilyModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<EnforcementSDKManager> enforcementSDKManagerProvider;

  private final Provider<WebController> webControllerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Stores the providers unresolved; none of them is asked for a value until get() runs.
   */
  public SafeFamilyModule_GetSafeFamilyManagerFactory(SafeFamilyModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<EnforcementSDKManager> enforcementSDKManagerProvider,
      Provider<WebController> webControllerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.enforcementSDKManagerProvider = enforcementSDKManagerProvider;
    this.webControllerProvider = webControllerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public SafeFamilyManager get() {
    // Java evaluates arguments left to right, so the providers are asked in the order application,
    // app state, enforcement SDK, web controller, config. If one throws, the later ones are never
    // asked and the module is not called.
    return getSafeFamilyManager(module, applicationProvider.get(), appStateManagerProvider.get(), enforcementSDKManagerProvider.get(), webControllerProvider.get(), configManagerProvider.get());
  }

  public static SafeFamilyModule_GetSafeFamilyManagerFactory create(SafeFamilyModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<EnforcementSDKManager> enforcementSDKManagerProvider,
      Provider<WebController> webControllerProvider,
      Provider<ConfigManager> configManagerProvider) {
    // Same effect as the constructor; it lets wiring code obtain the factory without calling new.
    return new SafeFamilyModule_GetSafeFamilyManagerFactory(module, applicationProvider, appStateManagerProvider, enforcementSDKManagerProvider, webControllerProvider, configManagerProvider);
  }

  /**
   * Usable on its own when all five dependencies are already in hand, skipping the providers.
   */
  public static SafeFamilyManager getSafeFamilyManager(SafeFamilyModule instance,
      Application application, AppStateManager appStateManager,
      EnforcementSDKManager enforcementSDKManager, WebController webController,
      ConfigManager configManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null manager fails here instead of at a later use.
    return Preconditions.checkNotNullFromProvides(instance.getSafeFamilyManager(application, appStateManager, enforcementSDKManager, webController, configManager));
  }
}
