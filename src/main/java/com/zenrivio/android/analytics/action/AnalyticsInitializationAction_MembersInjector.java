/*
 * Dagger members injector for AnalyticsInitializationAction. It keeps one provider per injected
 * field. On injectMembers, it asks each provider for a value and assigns it straight into the
 * matching field of the given instance. The static inject methods each set one field and can be
 * called on their own.
 */
package com.zenrivio.android.analytics.action;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.android.analytics.providers.ExternalDataProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AnalyticsInitializationAction_MembersInjector
        implements MembersInjector<AnalyticsInitializationAction> {
    /**
     * Supplies mAppStateManager; all three providers are stored as given and only queried in
     * injectMembers.
     */
    private final Provider<AppStateManager> appStateManagerProvider;

    private final Provider<ExternalDataProvider> externalDataProviderProvider;

    private final Provider<ConfigManager> configManagerProvider;

    public AnalyticsInitializationAction_MembersInjector(
            Provider<AppStateManager> appStateManagerProvider,
            Provider<ExternalDataProvider> externalDataProviderProvider,
            Provider<ConfigManager> configManagerProvider) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.externalDataProviderProvider = externalDataProviderProvider;
        this.configManagerProvider = configManagerProvider;
    }

    /**
     * Factory that wraps the constructor; nothing is fetched from the providers until
     * injectMembers runs.
     */
    public static MembersInjector<AnalyticsInitializationAction> create(
            Provider<AppStateManager> appStateManagerProvider,
            Provider<ExternalDataProvider> externalDataProviderProvider,
            Provider<ConfigManager> configManagerProvider) {
        return new AnalyticsInitializationAction_MembersInjector(
                appStateManagerProvider,
                externalDataProviderProvider,
                configManagerProvider);
    }

    /**
     * Fetches one value from each provider per call, in the order app state, external data,
     * config; whether values are fresh or shared depends on each provider's scope.
     */
    @Override
    public void injectMembers(AnalyticsInitializationAction instance) {
        injectMAppStateManager(instance, appStateManagerProvider.get());
        injectExternalDataProvider(instance, externalDataProviderProvider.get());
        injectMConfigManager(instance, configManagerProvider.get());
    }

    /**
     * Writes the field directly, so mAppStateManager in the target class must not be private; the
     * annotation records the field's full name.
     */
    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsInitializationAction.mAppStateManager")
    public static void injectMAppStateManager(AnalyticsInitializationAction instance,
                                              AppStateManager mAppStateManager) {
        instance.mAppStateManager = mAppStateManager;
    }

    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsInitializationAction.externalDataProvider")
    public static void injectExternalDataProvider(AnalyticsInitializationAction instance,
                                                  ExternalDataProvider externalDataProvider) {
        instance.externalDataProvider = externalDataProvider;
    }

    @InjectedFieldSignature("com.zenrivio.android.analytics.action.AnalyticsInitializationAction.mConfigManager")
    public static void injectMConfigManager(AnalyticsInitializationAction instance,
                                            ConfigManager mConfigManager) {
        instance.mConfigManager = mConfigManager;
    }
}
