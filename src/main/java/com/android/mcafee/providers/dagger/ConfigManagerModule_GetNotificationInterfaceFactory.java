/*
 * Dagger factory that obtains a NotificationInterface by calling getNotificationInterface on a
 * ConfigManagerModule instance with a resolved Application and AppStateManager. The module decides
 * which implementation is returned; this class only resolves the inputs and checks that the result
 * is not null.
 */
package com.android.mcafee.providers.dagger;

import android.app.Application;

import com.android.mcafee.providers.NotificationInterface;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton here is metadata only; get() itself keeps no cache and calls the module method again
 * on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConfigManagerModule_GetNotificationInterfaceFactory implements Factory<NotificationInterface> {
  /**
   * Module instance supplied at construction; its method produces the value.
   */
  private final ConfigManagerModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ConfigManagerModule_GetNotificationInterfaceFactory(ConfigManagerModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  @Override
  public NotificationInterface get() {
    return getNotificationInterface(module, applicationProvider.get(), appStateManagerProvider.get());
  }

  public static ConfigManagerModule_GetNotificationInterfaceFactory create(
      ConfigManagerModule module, Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ConfigManagerModule_GetNotificationInterfaceFactory(module, applicationProvider, appStateManagerProvider);
  }

  public static NotificationInterface getNotificationInterface(ConfigManagerModule instance,
      Application application, AppStateManager appStateManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.getNotificationInterface(application, appStateManager));
  }
}
