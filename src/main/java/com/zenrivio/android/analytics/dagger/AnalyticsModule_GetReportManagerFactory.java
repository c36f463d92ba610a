/*
 * Dagger factory that builds a ReportManager by taking an Application, AppStateManager,
 * SplitConfigManager and ConfigManager from their providers and passing them to the module's
 * getReportManager method. get() resolves each provider and then delegates to the static
 * getReportManager, which code that already holds the four values can also call. The factory keeps
 * no instance of its own, so every get() call invokes the module method again.
 */
package com.zenrivio.android.analytics.dagger;

import android.app.Application;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.zenrivio.android.analytics.report.ReportManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrivio.android.analytics.dagger.AnalyticsScope")
public final class AnalyticsModule_GetReportManagerFactory implements Factory<ReportManager> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public AnalyticsModule_GetReportManagerFactory(AnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ReportManager get() {
    // Providers are resolved in parameter order, so each dependency is built before the module
    // method runs, and an exception from any provider propagates unchanged.
    return getReportManager(module, applicationProvider.get(), appStateManagerProvider.get(), splitConfigManagerProvider.get(), configManagerProvider.get());
  }

  public static AnalyticsModule_GetReportManagerFactory create(AnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    // create only stores the providers and calls none of them, so no dependency is built until
    // get() is called.
    return new AnalyticsModule_GetReportManagerFactory(module, applicationProvider, appStateManagerProvider, splitConfigManagerProvider, configManagerProvider);
  }

  public static ReportManager getReportManager(AnalyticsModule instance,
      Application application, AppStateManager appStateManager,
      SplitConfigManager splitConfigManager, ConfigManager configManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not marked nullable; otherwise the value is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.getReportManager(application, appStateManager, splitConfigManager, configManager));
  }
}
