package com.zenrivio.wifi.dagger

import android.app.Application
import com.zenrivio.wifi.safelist.SafelistService
import com.zenrivio.wifi.safelist.data.SafelistDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WifiSafelistModule {
    @Provides
    @Singleton
    fun provideSafelistDao(application: Application): SafelistDao = SafelistDao(application)

    @Provides
    @Singleton
    fun provideSafelistService(safelistDao: SafelistDao): SafelistService = SafelistService(safelistDao)
}
