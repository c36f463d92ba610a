package com.zenrivio.wifi

import android.content.Context
import com.android.mcafee.app.BaseApplication
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.framework.core.SdkInitializerCallback
import com.zenrivio.sdk.wifi.WifiSecurityManager
import com.zenrivio.sdk.wifi.builder.WifiConfig
import com.zenrivio.wifi.dagger.WifiComponentProvider
import com.zenrivio.wifi.safelist.SafelistService
import javax.inject.Inject

/** Holds what real-time Wi-Fi protection runs on, once the app's background start is done. */
class WifiServiceHandler(private val context: Context) {
    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mWifiSecurityManager: WifiSecurityManager

    @Inject
    lateinit var mSafelistService: SafelistService

    lateinit var mBackgroundInitializer: BackgroundInitializer
    lateinit var mWiFiStateDispatcher: WiFiStateDispatcher

    fun initialize() {
        val app = context.applicationContext
        (app as WifiComponentProvider).provideWifiComponent().inject(this)
        mBackgroundInitializer = (app as BaseApplication).mBackgroundInitializer
        if (!mWifiSecurityManager.isConfigInitialized) {
            // The Wi-Fi SDK's settings (its checks, the SSL-auth URL) come from res/raw/wifi_sdk_config.
            mWifiSecurityManager.initializeConfig(WifiConfig(false, R.raw.wifi_sdk_config, ""), object : SdkInitializerCallback {
                override fun onInitializationSuccess() = McLog.d(TAG, "Wi-Fi SDK configured")
                override fun onInitializationFailed(error: String?) = McLog.e(TAG, "Wi-Fi SDK config failed $error")
            })
        }
        mWiFiStateDispatcher = WiFiStateDispatcher(app, mWifiSecurityManager, mAppLocalStateManager, mSafelistService)
    }

    /** Runs [runnable] once the app's background start has finished (at once if it has). */
    fun executeWhenInitialized(runnable: Runnable) {
        mBackgroundInitializer.register(object : BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() = runnable.run()
        })
    }

    companion object {
        private const val TAG = "WifiServiceHandler"
    }
}
