/*
 * Dagger module that provides the analytics storage, reporting and data-access dependencies. The
 * Room database and the ReportManager are marked @AnalyticsScope, so each component that uses that
 * scope keeps one instance of each. The DAO and the ExternalDataProvider are unscoped, so each
 * injection builds a new one. The DAO is always taken from the scoped database.
 */
package com.zenrivio.android.analytics.dagger

import android.app.Application

import androidx.room.Room

import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.analytics.providers.ExternalDataProvider
import com.zenrivio.android.analytics.providers.ExternalDataProviderImpl
import com.zenrivio.android.analytics.report.ReportManager
import com.zenrivio.android.analytics.report.ReportManagerImpl
import com.zenrivio.android.analytics.storage.database.AnalyticsDao
import com.zenrivio.android.analytics.storage.database.AnalyticsDatabase

import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {

    /**
     * This provider is unscoped, so every injection calls analyticsDao() again, but on the same
     * scoped database.
     */
    @Provides
    fun analyticsDao(analyticsDatabase: AnalyticsDatabase): AnalyticsDao {
        return analyticsDatabase.analyticsDao()
    }

    @Provides
    @AnalyticsScope
    fun analyticsDatabase(application: Application): AnalyticsDatabase {
        // The database is built with the application context and stored under the file name
        // "analytics".
        return Room.databaseBuilder(
            application.applicationContext,
            AnalyticsDatabase::class.java, "analytics"
        ).build()
    }

    /**
     * Because this is scoped, the report actions injected from the same component share one
     * ReportManagerImpl.
     */
    @Provides
    @AnalyticsScope
    fun getReportManager(application: Application,mAppStateManager: AppStateManager,mSplitConfigManager: SplitConfigManager,mConfigManager: ConfigManager): ReportManager {
        return ReportManagerImpl(application,mAppStateManager,mSplitConfigManager,mConfigManager)
    }

    /** What the analytics actions read from the rest of the app. */
    @Provides
    fun externalDataProvider(ledgerManager: LedgerManager): ExternalDataProvider = ExternalDataProviderImpl(ledgerManager)
}
