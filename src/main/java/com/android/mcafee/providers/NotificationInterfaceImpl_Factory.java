/*
 * Dagger factory that builds a NotificationInterfaceImpl from an Application and an
 * AppStateManager. Empty scope metadata marks it unscoped, and get() holds no cache, so each call
 * resolves both providers and constructs a new instance.
 */
package com.android.mcafee.providers;

import android.app.Application;

import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationInterfaceImpl_Factory implements Factory<NotificationInterfaceImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public NotificationInterfaceImpl_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  @Override
  public NotificationInterfaceImpl get() {
    // Both providers are resolved before construction, so a failing provider leaves no partly
    // built object.
    return newInstance(applicationProvider.get(), appStateManagerProvider.get());
  }

  public static NotificationInterfaceImpl_Factory create(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new NotificationInterfaceImpl_Factory(applicationProvider, appStateManagerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; argument order must match the
   * constructor.
   */
  public static NotificationInterfaceImpl newInstance(Application application,
      AppStateManager appStateManager) {
    return new NotificationInterfaceImpl(application, appStateManager);
  }
}
