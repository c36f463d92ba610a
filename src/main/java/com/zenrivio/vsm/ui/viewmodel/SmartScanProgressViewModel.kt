package com.zenrivio.vsm.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanData
import com.android.mcafee.util.FeatureScanState
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.safewifi.ui.events.GetWifiStateOnSmartScanEvent
import com.zenrivio.vsm.events.EventPerformAVAppScan
import javax.inject.Inject

/**
 * The smart scan: the apps' scan and the Wi-Fi check at once, run by their smart-scan actions, which
 * report their progress and results to FeatureScanUtil. Of the 100% the apps own 40, the Wi-Fi 30 and
 * identity 30; this app has no identity scan, so identity counts as unavailable and its share goes
 * half to each of the others.
 */
class SmartScanProgressViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager
) : AndroidViewModel(application) {

    private val scannedFeatures = listOf(Feature.VSO, Feature.SAFE_WIFI)

    /** Starts a smart scan unless one is under way. */
    fun startScan() {
        if (FeatureScanUtil.getScanInitiatedState() && !isCompleted()) return
        FeatureScanUtil.resetScanData()
        FeatureScanUtil.updateScanInitiatedState(true)
        FeatureScanUtil.updateScanDetails(listOf(Pair(Feature.EMAIL_MONITORING_ONE_TIME,
            FeatureScanData(0f, FeatureScanState.DISABLED, 0))))
        EventPerformAVAppScan().apply { data["smart_scan_av_progress_delta"] = 15f }.publish()
        GetWifiStateOnSmartScanEvent().apply {
            data["smart_scan_other_feature_progress_delta"] = 15f
            data["smart_scan_other_non_available_feature_progress"] = 45f
        }.publish()
    }

    /** Whether the apps' and the Wi-Fi's steps have both ended. */
    fun isCompleted(): Boolean = scannedFeatures.all {
        val state = FeatureScanUtil.getFeatureData(it)?.featureScanState
        state != null && state != FeatureScanState.PROGRESS
    }

    fun getProgress(): Int = FeatureScanUtil.getScanProgressPercentage().toInt().coerceAtMost(100)

    fun getThreatCount(): Int = scannedFeatures.sumOf { FeatureScanUtil.getFeatureData(it)?.threatCount ?: 0 }

    /** The screen of the first feature with issues (apps before Wi-Fi), or null when none has any. */
    fun getFirstResolution(): Uri? {
        FeatureScanUtil.refreshResolutionList()
        FeatureScanUtil.resetResolutionListPosition()
        return FeatureScanUtil.getNextResolution(appStateManager)
    }
}
