/*
 * Runs the Wi-Fi part of a smart scan as an asynchronous event-bus action and reports its progress
 * and result for the SAFE_WIFI feature. run first injects dependencies and reads two progress
 * values from the event data. It then reports the feature as disabled, or marks it in progress and
 * schedules scanRunnable on the BackgroundWorker handler. When location permission is still
 * needed, it requests it and waits on a LiveData observer, scheduling the scan only if permission
 * is granted. The delayed runnable either completes with zero threats when Wi-Fi is off or calls
 * updateWifiStateDetails, and every outcome goes through updateScanState.
 */
package com.zenrivio.safewifi.ui.action

import android.app.Application
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.Observer
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanData
import com.android.mcafee.util.FeatureScanState
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.analytics.MoeWiFiAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl
import com.zenrivio.safewifi.ui.utils.WifiUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionGetWifiStateOnSmartScan(application: Application,
                                    event: Event): AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var mFlowStateManager: FlowStateManager

    /**
     * Read from the event in run and added to 30 by getProgressPercentage, so it shapes the
     * progress sent on completion.
     */
    private var otherFeatureProgressDelta = 0.0f
    /**
     * Read from the event in run and reported as the progress only when the scan is disabled or
     * excluded.
     */
    private var nonAvailableFeatureProgress = 0.0f

    companion object{

        /**
         * Runs after the delay on the background handler; the instance is passed in explicitly.
         * With Wi-Fi off it completes with zero threats and threat type 4 without reading the
         * stored Wi-Fi state. The trigger is "hero_tile" or empty, and postActionAnalytics turns
         * empty into "manual".
         */
        private fun handleScanDelayed(scan: ActionGetWifiStateOnSmartScan,
                                      application: Application){
            if(!scan.isWifiEnabled(application)) {
                scan.updateScanState(FeatureScanState.COMPLETED, 0, scan.getProgressPercentage(), 4)
            }else{
                scan.updateWifiStateDetails()
            }
            scan.postActionAnalytics("pps_network_scan_complete", if(scan.mAppStateManager.getFromHeroCard()) "hero_tile" else "")
        }
    }

    /**
     * One Runnable instance is held as a field so both postDelayed paths in run post the same
     * object.
     */
    internal val scanRunnable = Runnable {
        handleScanDelayed(this@ActionGetWifiStateOnSmartScan, application)
    }

    /**
     * Matching is exact and case-sensitive, so "psk" or "WEP" both fall through to "no password".
     */
    private fun mapSecurityType(lastWifiThreatSecurity: String): String{
        var mappedSecurityType = ""
        when(lastWifiThreatSecurity){
            "WPA" -> mappedSecurityType = "wep2"
            "PSK" -> mappedSecurityType = "psk"
            "wep" -> mappedSecurityType = "wep"
            else -> mappedSecurityType = "no password"
        }
        return  mappedSecurityType
    }

    /**
     * Example: a delta of 12.5 gives 42.5; with no delta in the event it stays at 30.
     */
    internal fun getProgressPercentage(): Float{
        return otherFeatureProgressDelta + 30.0f
    }

    private fun isWifiEnabled(context: Context): Boolean {
        val wifiManager: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // False when the system service is missing or is not a WifiManager.
        return wifiManager?.isWifiEnabled?: false
    }

    /**
     * For PROGRESS only the scan details are pushed. For COMPLETED or DISABLED, a threat count
     * above zero also adds SAFE_WIFI to the resolution list, and the scan-complete events are
     * posted on each such call.
     */
    internal fun updateScanState(scanState: FeatureScanState, threatCount: Int, progress: Float, threatType: Int? = null){
        val scanDetails = FeatureScanData(progress, scanState, threatCount, threatType = threatType)
        val wifiMapData = listOf(Pair(Feature.SAFE_WIFI, scanDetails))
        FeatureScanUtil.updateScanDetails(wifiMapData)
        if(scanState != FeatureScanState.PROGRESS) {
            if (threatCount > 0) {
                FeatureScanUtil.addToResolutionList(Feature.SAFE_WIFI)
            }
            FeatureScanUtil.postScanCompleteEvents()
        }
    }

    /**
     * Needs the injected managers, so it must not be called before run has injected them.
     */
    fun postActionAnalytics(eventId: String, trigger: String) {
        val category = mFlowStateManager.getFlowState().getCategory()
        val analyticsTrigger = if(trigger.isEmpty()) "manual" else trigger
        val analyticsSecurityType = mapSecurityType(mAppStateManager.getLastWifiThreatSecurity())

        val eventAnalytics = WifiEventAnalytics(eventId, eventId, "smart_scan", category, "",
            analyticsTrigger, "ss_in_progress", "success",
            feature = "wifi",
            wifiSecurity = analyticsSecurityType,
            type = "dashboard",
            interactive = 1)
        eventAnalytics.publish()
    }

    override fun run() {
        // The injection that follows must finish before any lateinit field is read.
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)

        // Only a Float is accepted; a missing value or another number type such as Int 10 falls
        // back to 0.0f.
        otherFeatureProgressDelta = if(event.getData().get("smart_scan_other_feature_progress_delta") is Float){
            event.getData().get("smart_scan_other_feature_progress_delta") as Float
        }else{
            0.0f
        }

        nonAvailableFeatureProgress = if(event.getData().get("smart_scan_other_non_available_feature_progress") is Float){
            event.getData().get("smart_scan_other_non_available_feature_progress") as Float
        }else{
            0.0f
        }

        // The scan goes ahead only when the first value of the feature check is true and the scan
        // is not excluded; otherwise it is reported as DISABLED.
        if (mFeatureManager.isFeatureEnabledExt(Feature.SAFE_WIFI).first
                && !FeatureScanUtil.excludeWifiScan(mPermissionUtils)) {
            if (FeatureScanUtil.isLocationPermissionRequired(mPermissionUtils)) {
                // Declared lateinit so the lambda can remove itself from the LiveData once it has
                // fired.
                lateinit var observer: Observer<Boolean?>
                val observerLiveData = FeatureScanUtil.getLocationPermissionResponseLiveData()
                // observeForever must run on the main thread; the launch is dispatched there and
                // may register after the calls below.
                CoroutineScope(Dispatchers.Main).launch {
                    observer = Observer<Boolean?> { state ->
                        if (state != null) {
                            FeatureScanUtil.resetLocationPermissionResponseStatus()
                            observerLiveData.removeObserver(observer)
                            // The actual permission is checked again rather than trusting the
                            // emitted value.
                            if (mPermissionUtils.isLocationPermissionEnabled()) {
                                BackgroundWorker.getHandler().postDelayed(scanRunnable, 6000L)
                                postActionAnalytics("pps_network_scan_start", "")
                            } else {
                                // Without permission the scan completes at once with zero threats,
                                // and no scan-start analytics are sent.
                                updateScanState(FeatureScanState.COMPLETED, 0, getProgressPercentage(), 4)
                            }
                        }
                    }
                    observerLiveData.observeForever(observer)
                }

                // The return skips the 2000 ms path below, so the scan is scheduled only from the
                // observer.
                updateScanState(FeatureScanState.PROGRESS, 0, 0.0f)
                FeatureScanUtil.requestLocationPermission()
                return
            }
            updateScanState(FeatureScanState.PROGRESS, 0, 0.0f)
            // Without a pending permission request the scan runs after 2000 ms instead of 6000 ms.
            BackgroundWorker.getHandler().postDelayed(scanRunnable, 2000L)
            postActionAnalytics("pps_network_scan_start", "")
        }else{
            updateScanState(FeatureScanState.DISABLED, 0, nonAvailableFeatureProgress, 4)
        }
    }

    /**
     * Called from handleScanDelayed once Wi-Fi is on; it stores the scan results and then
     * completes the scan.
     */
    fun updateWifiStateDetails(){
        var wifiState = mAppLocalStateManager.getWifiState()
        // With a VPN connected, state 3 is treated as 1. For example, state 3 plus a VPN gives
        // state 1, zero threats and a true MoeWiFiAnalytics flag.
        if(mAppLocalStateManager.isVPNConnected() && wifiState == 3){
            wifiState = 1
        }

        // States 2 and 3 count as one threat; every other value counts as none.
        val threatCount = when(wifiState){
            2, 3 -> 1
            else ->  0
        }

        McLog.d("ActionGetWifiStateOnSmartScan", "wifiThreatCount = $threatCount wifiState = $wifiState")

        mAppStateManager.setFirstTimeWifiScanDone(true)
        // The stored time is read back below, so the last scan time saved by WifiStateManagerImpl
        // matches it exactly.
        mAppStateManager.setFirstWifiScanTime(System.currentTimeMillis())
        mAppStateManager.setOnboardWifiScanSkipped(false)
        val stateManager = WifiStateManagerImpl(application)
        with(stateManager) {
            saveLastScanTime(mAppStateManager.getFirstWifiScanTime())
            // The saved type is the state after the VPN adjustment.
            saveLastScanType(wifiState)
        }

        // The SSID is saved only on API level R or lower with location permission. A blank value
        // or "<unknown ssid>" is not saved, so the previously stored SSID stays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && mPermissionUtils.isLocationPermissionEnabled()) {
            val info: WifiInfo? = WifiUtils.getConnectionInfo(application)
            var currSSid =info?.getSSID()
            if (currSSid == null) currSSid=""
            if (currSSid.isNotEmpty() && !currSSid.equals("<unknown ssid>")) {
                stateManager.saveLastScanSSID(currSSid)
            }
        }
        val planOffered=Utils.isAdvancePlusPlanAvailable(mAppStateManager.getDeviceLocalePostEula(),mAppStateManager.isAdvancePlusPlanOffered())
        val planCohortValue=AnalyticsUtils.getAdvancePlusPlanCohortValue(planOffered, mAppStateManager.isExistingUser())
        // The analytics flag is true only for state 1.
        if(wifiState == 1) {
            MoeWiFiAnalytics(true, planCohortValue, "SS").publish()
        } else {
            MoeWiFiAnalytics(false, planCohortValue, "SS").publish()
        }
        // The Wi-Fi state is passed as the threat type, and progress is the delta plus 30.
        updateScanState(FeatureScanState.COMPLETED, threatCount, getProgressPercentage(), wifiState)
    }
}
