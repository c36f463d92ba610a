/*
 * Supplies a WifiSecurityManager by calling the module's provideWifiSecurityManager with the
 * Application obtained from its provider. The singleton scope annotation only records the scope
 * for the component; this factory keeps no cached instance, so every get call reaches the module
 * again.
 */
package com.zenrivio.wifi.dagger;

import android.app.Application;

import com.zenrivio.sdk.wifi.WifiSecurityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WifiStateDispatcherModule_ProvideWifiSecurityManagerFactory implements Factory<WifiSecurityManager> {
  private final WifiStateDispatcherModule module;

  private final Provider<Application> applicationProvider;

  public WifiStateDispatcherModule_ProvideWifiSecurityManagerFactory(
      WifiStateDispatcherModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WifiSecurityManager get() {
    return provideWifiSecurityManager(module, applicationProvider.get());
  }

  public static WifiStateDispatcherModule_ProvideWifiSecurityManagerFactory create(
      WifiStateDispatcherModule module, Provider<Application> applicationProvider) {
    return new WifiStateDispatcherModule_ProvideWifiSecurityManagerFactory(module, applicationProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException instead of returning it to
   * the caller.
   */
  public static WifiSecurityManager provideWifiSecurityManager(WifiStateDispatcherModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiSecurityManager(application));
  }
}
