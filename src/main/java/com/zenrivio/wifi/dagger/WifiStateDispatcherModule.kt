/*
 * Dagger module that supplies one singleton-scoped WifiSecurityManager, obtained from
 * WifiSdkManager.getInstance with the Application, to the dependency graph.
 */
package com.zenrivio.wifi.dagger

import android.app.Application
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.wifi.WifiSdkManager
import com.zenrivio.sdk.wifi.WifiSecurityManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WifiStateDispatcherModule {
    @Provides
    @Singleton
    fun provideWifiSecurityManager(application: Application): WifiSecurityManager {
        McLog.d(TAG, "provideWifiSecurityManager called")
        return WifiSdkManager.getInstance(application)
    }

    companion object {
        private const val TAG = "WifiStateDispatcherModule"
    }
}
