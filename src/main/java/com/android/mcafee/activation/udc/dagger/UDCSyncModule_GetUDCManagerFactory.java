/*
 * Supplies a UDCManager by calling the module's getUDCManager with an Application, a UDCApi and an
 * AppStateManager. get() resolves the three providers on every call and passes them with the
 * module to the static getUDCManager, which rejects a null result. Nothing is cached in this
 * class, so each get() runs the module method again.
 */
package com.android.mcafee.activation.udc.dagger;

import android.app.Application;

import com.android.mcafee.activation.udc.UDCManager;
import com.android.mcafee.activation.udc.cloudservice.UDCApi;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UDCSyncModule_GetUDCManagerFactory implements Factory<UDCManager> {
    private final UDCSyncModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<UDCApi> udcApiProvider;

    private final Provider<AppStateManager> appStateManagerProvider;

    public UDCSyncModule_GetUDCManagerFactory(UDCSyncModule module,
                                              Provider<Application> applicationProvider, Provider<UDCApi> udcApiProvider,
                                              Provider<AppStateManager> appStateManagerProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.udcApiProvider = udcApiProvider;
        this.appStateManagerProvider = appStateManagerProvider;
    }

    public static UDCSyncModule_GetUDCManagerFactory create(UDCSyncModule module,
                                                            Provider<Application> applicationProvider, Provider<UDCApi> udcApiProvider,
                                                            Provider<AppStateManager> appStateManagerProvider) {
        return new UDCSyncModule_GetUDCManagerFactory(module, applicationProvider, udcApiProvider, appStateManagerProvider);
    }

    /**
     * This static entry point lets a caller supply the arguments directly, bypassing the stored
     * providers.
     */
    public static UDCManager getUDCManager(UDCSyncModule instance, Application application,
                                           UDCApi udcApi, AppStateManager appStateManager) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get() never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.getUDCManager(application, udcApi, appStateManager));
    }

    @Override
    public UDCManager get() {
        // Java evaluates the arguments left to right: application, then API, then app state. An
        // exception from any provider stops the call before the module method runs.
        return getUDCManager(module, applicationProvider.get(), udcApiProvider.get(), appStateManagerProvider.get());
    }
}
