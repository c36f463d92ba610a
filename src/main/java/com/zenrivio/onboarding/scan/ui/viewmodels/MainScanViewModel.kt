package com.zenrivio.onboarding.scan.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanState
import com.zenrivio.vsm.events.EventVSMScanStarted
import com.zenrivio.vsm.fw.scan.utils.ScanTypes
import com.zenrivio.safewifi.ui.utils.WifiUtils
import javax.inject.Inject

/** The onboarding scan's state: the features it covers, the Wi-Fi it checks and the first-scan flags. */
class MainScanViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager,
    private val featureManager: FeatureManager
) : AndroidViewModel(application) {

    /**
     * Prepares the device scan for this screen: the report of a scan that ended before (the same
     * manager serves the dashboard) is cleared, so the screen starts from its own scan; a running
     * scan is kept unless forceReset.
     */
    fun initialize(activity: Activity, forceReset: Boolean) {
        val scanManager = DeviceScanManagerFactory.getDeviceScanManager(activity)
        if (forceReset || scanManager.scanState != DeviceScanState.PROGRESS) {
            scanManager.reset()
        }
    }

    /** Whether any of the features is visible in the current plan. */
    fun isFeaturesVisible(features: List<Feature>): Boolean = featureManager.isFeaturesVisible(features)

    fun getConnectionInfo(context: Context?): WifiInfo? = WifiUtils.getConnectionInfo(context)

    fun isWiFiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    fun publishVSMScanStarted() {
        EventVSMScanStarted(ScanTypes.ManualScan.name, false).publish()
    }

    fun isOnBoardingCompleted(): Boolean = appStateManager.getOnBoardingStatus()

    fun setIsFirstVSMScanDone(done: Boolean) {
        appStateManager.setFirstTimeVSMScanDone(done)
    }
}
