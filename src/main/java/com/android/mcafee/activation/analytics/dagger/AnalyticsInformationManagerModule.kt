package com.android.mcafee.activation.analytics.dagger

import android.app.Application
import com.android.mcafee.activation.analytics.AnalyticsInformationManagerImpl
import com.android.mcafee.activation.analytics.cloudservice.AnalyticsInformationApiService
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AnalyticsInformationManagerModule {
    @Provides
    fun getAnalyticsInformationApiService(@Named("Einstein") retrofit: Retrofit): AnalyticsInformationApiService =
        retrofit.create(AnalyticsInformationApiService::class.java)

    @Provides
    fun getAnalyticsInformationManager(application: Application, service: AnalyticsInformationApiService,
                                       appStateManager: AppStateManager, ledgerManager: LedgerManager): AnalyticsInformationManager =
        AnalyticsInformationManagerImpl(application, service, appStateManager, ledgerManager)
}
