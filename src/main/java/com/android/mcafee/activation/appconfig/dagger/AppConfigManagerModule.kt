package com.android.mcafee.activation.appconfig.dagger

import android.app.Application
import com.android.mcafee.activation.appconfig.AppConfigManager
import com.android.mcafee.activation.appconfig.AppConfigManagerImpl
import com.android.mcafee.activation.appconfig.cloudservice.AppConfigApiService
import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AppConfigManagerModule {
    @Provides
    fun getAppConfigApiService(@Named("Einstein") retrofit: Retrofit): AppConfigApiService =
        retrofit.create(AppConfigApiService::class.java)

    @ActivationScope
    @Provides
    fun getAppConfigManager(application: Application, service: AppConfigApiService, externalDataProvider: ExternalDataProvider,
                            productSettings: ProductSettings, appStateManager: AppStateManager, ledgerManager: LedgerManager,
                            networkCache: NetworkCache): AppConfigManager =
        AppConfigManagerImpl(application, service, externalDataProvider, productSettings, appStateManager, ledgerManager, networkCache)
}
