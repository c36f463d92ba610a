/*
 * Dagger factory that constructs ReportManagerImpl through its constructor, with no module method
 * in between. get() asks each of the four providers for a value and passes them to newInstance,
 * which calls the constructor. The factory holds no instance, so every get() call produces a new
 * ReportManagerImpl. The empty scope metadata records that this constructor binding carries no
 * scope.
 */
package com.zenrivio.android.analytics.report;

import android.app.Application;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReportManagerImpl_Factory implements Factory<ReportManagerImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ReportManagerImpl_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ReportManagerImpl get() {
    // The Application provider feeds the constructor parameter named context, and the argument
    // order here must match the constructor signature.
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), splitConfigManagerProvider.get(), configManagerProvider.get());
  }

  public static ReportManagerImpl_Factory create(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ReportManagerImpl_Factory(applicationProvider, appStateManagerProvider, splitConfigManagerProvider, configManagerProvider);
  }

  public static ReportManagerImpl newInstance(Application context, AppStateManager appStateManager,
      SplitConfigManager splitConfigManager, ConfigManager configManager) {
    // Unlike the module-based factory, no null check is applied, because a constructor call cannot
    // yield null.
    return new ReportManagerImpl(context, appStateManager, splitConfigManager, configManager);
  }
}
