package com.zenrivio.safewifi.ui.dagger

import android.app.Application
import com.zenrivio.safewifi.ui.database.WifiDBManager
import com.zenrivio.safewifi.ui.database.trustedwifi.TrustedWifiDBManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WifiRoomModule {
    @Provides
    @Singleton
    fun provideTrustedWifiDBManager(application: Application): TrustedWifiDBManager = TrustedWifiDBManager(application)

    @Provides
    @Singleton
    fun provideWifiDBManager(application: Application): WifiDBManager = WifiDBManager(application)
}
