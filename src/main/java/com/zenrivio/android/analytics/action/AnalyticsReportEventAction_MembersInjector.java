/*
 * Dagger members injector for AnalyticsReportEventAction. It holds one provider for each of four
 * fields. On injectMembers, it fetches a value from each provider and assigns it into the
 * instance. Each static inject method sets a single field and can also be used on its own.
 */
package com.zenrivio.android.analytics.action;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.android.analytics.providers.ExternalDataProvider;
import com.zenrivio.android.analytics.report.ReportManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AnalyticsReportEventAction_MembersInjector implements MembersInjector<AnalyticsReportEventAction> {
    /**
     * The four providers are kept as passed and are not queried before injectMembers runs.
     */
    private final Provider<ExternalDataProvider> externalDataProviderProvider;

    private final Provider<ReportManager> reportManagerProvider;

    private final Provider<ConfigManager> configManagerProvider;

    private final Provider<AppStateManager> appStateManagerProvider;
    public AnalyticsReportEventAction_MembersInjector(
            Provider<ExternalDataProvider> externalDataProviderProvider,
            Provider<ReportManager> reportManagerProvider,
            Provider<ConfigManager> configManagerProvider,
            Provider<AppStateManager> appStateManagerProvider) {
        this.externalDataProviderProvider = externalDataProviderProvider;
        this.reportManagerProvider = reportManagerProvider;
        this.configManagerProvider = configManagerProvider;
        this.appStateManagerProvider = appStateManagerProvider;
    }

    /**
     * Static factory that only forwards the four providers to the constructor in the same order.
     */
    public static MembersInjector<AnalyticsReportEventAction> create(
            Provider<ExternalDataProvider> externalDataProviderProvider,
            Provider<ReportManager> reportManagerProvider,
            Provider<ConfigManager> configManagerProvider,
            Provider<AppStateManager> appStateManagerProvider) {
        return new AnalyticsReportEventAction_MembersInjector(
                externalDataProviderProvider,
                reportManagerProvider,
                configManagerProvider,
                appStateManagerProvider);
    }

    /**
     * Fills the external data provider, report manager, config manager and app state manager in
     * that order, one provider call each. An exception from any provider stops injection and
     * leaves the later fields unset.
     */
    @Override
    public void injectMembers(AnalyticsReportEventAction instance) {
        injectExternalDataProvider(instance, externalDataProviderProvider.get());
        injectReportManager(instance, reportManagerProvider.get());
        injectConfigManager(instance, configManagerProvider.get());
        injectAppStateManager(instance, appStateManagerProvider.get());
    }

    /**
     * Assigns the field directly, so externalDataProvider must be reachable from this package; the
     * annotation names the target field in full.
     */
    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsReportEventAction.externalDataProvider")
    public static void injectExternalDataProvider(AnalyticsReportEventAction instance,
                                                  ExternalDataProvider externalDataProvider) {
        instance.externalDataProvider = externalDataProvider;
    }

    /**
     * Sets reportManager alone without touching the other fields.
     */
    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsReportEventAction.reportManager")
    public static void injectReportManager(AnalyticsReportEventAction instance,
                                           ReportManager reportManager) {
        instance.reportManager = reportManager;
    }

    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsReportEventAction.configManager")
    public static void injectConfigManager(AnalyticsReportEventAction instance,
                                           ConfigManager configManager) {
        instance.configManager = configManager;
    }

    /**
     * Sets appStateManager; like the other inject methods, it assigns the value without any null
     * check.
     */
    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsReportEventAction.appStateManager")
    public static void injectAppStateManager(AnalyticsReportEventAction instance,
                                             AppStateManager appStateManager) {
        instance.appStateManager = appStateManager;
    }
}
