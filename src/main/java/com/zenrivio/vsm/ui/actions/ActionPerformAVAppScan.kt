/*
 * Runs an antivirus app scan and feeds its progress into the shared feature-scan data for
 * Feature.VSO. run() injects dependencies and reads the smart-scan progress delta and the
 * post-EULA flag. It then takes one of three paths: report completion at once (feature off or SDK
 * not initialized), replay already-completed pre-smart-scan data after a delay, or create the scan
 * manager and threat-count handler and call startAVScan. Scan-report callbacks and
 * filtered-threat-count callbacks both update the shared vsmReport and call the synchronized
 * updateScanProgress. That method maps the report to a FeatureScanState and a scaled progress
 * value, publishes them, and on a terminal state either requests a threat count or stores the
 * counts, unregisters listeners and posts completion events.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanData
import com.android.mcafee.util.FeatureScanState
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.scan.DeviceScanListener
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.ScanOption
import com.zenrivio.sdk.scan.ScanOptions
import com.zenrivio.sdk.scan.ScanStrategy
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions
import com.zenrivio.vsm.events.EventGetThreatsCount
import com.zenrivio.vsm.fw.scan.VSMThreatCountEventResponseHandler
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.update.VSMUpdateHandler
import com.zenrivio.vsm.ui.vsm.DATReport
import com.zenrivio.vsm.ui.vsm.DATVersion
import com.zenrivio.vsm.ui.vsm.ScanReport
import com.zenrivio.vsm.ui.vsm.State
import com.zenrivio.vsm.ui.vsm.VSMAppStates
import com.zenrivio.vsm.ui.vsm.VSMReport
import com.zenrivio.vsm.ui.vsm.VSMScanResultRunnable
import com.zenrivio.vsm.ui.vsm.adapter.VSMReportBuilder

import javax.inject.Inject

class ActionPerformAVAppScan(application: Application, event: Event) : AndroidActionASync(application, event) {

    /**
     * Injected in run(); reading it before injection throws, because it is lateinit.
     */
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    /**
     * Stays null unless run() reaches the scan path, in which case cleanup's null-safe calls do
     * nothing.
     */
    private var threatCountHandler: VSMThreatCountEventResponseHandler? = null

    private var deviceScanManager: DeviceScanManager? = null

    /**
     * Comes from the event, defaulting to 0. calculateProgress adds 40 to it to get this scan's
     * progress ceiling.
     */
    private var smartScanProgressDelta: Float = 0.0f

    /**
     * Set by the threat-count listener and passed into every VSMReportBuilder call, so later
     * reports carry the filtered count.
     */
    private var filteredThreatCount = 0

    /**
     * Set at the start of startAVScan. Only when it is true does a failed or cancelled DAT update
     * turn a finished scan into FAILED.
     */
    private var datUpdateRequired = false

    private var triggeredPostEula: Boolean = false

    /**
     * Starts as an idle report with zero counts. It is replaced on every scan callback and changed
     * in place by the threat-count listener.
     */
    private var vsmReport: VSMReport =
        VSMReport(true, ScanReport(State.IDLE, 0, 0, null), DATReport(State.IDLE, DATVersion("", "", ""), false, null), null)

    /**
     * Replays saved pre-smart-scan data: it clears the pre-smart-scan flag, sets the progress to
     * the ceiling and publishes the entry. mVSMScanDetails is assigned in run() before posting; if
     * it is null, nothing happens.
     */
    private val progressRunnable: VSMScanResultRunnable = object : VSMScanResultRunnable() {
        override fun run() {
            mVSMScanDetails?.apply {
                this.isPreSmartScanData = false
                this.progressPercentage = calculateProgress()
                val vsmEntries = listOf(Pair(Feature.VSO, this))
                FeatureScanUtil.updateScanDetails(vsmEntries)
            }
        }
    }


    private val deviceScanListener: DeviceScanListener = object : DeviceScanListener {
        override fun onDeviceScanReport(scanReport: DeviceScanReport) {
            vsmReport = toVsmReport(scanReport)
            // Counts as complete only when both the current and total threat counts are below 1.
            // With threats present, a terminal state asks for a threat count instead, and the
            // listener's reply finishes the scan.
            val completed = vsmReport.scanReport.currScanThreatCount < 1 && vsmReport.scanReport.totalThreatCount < 1
            updateScanProgress(completed)
        }
    }

    private val threatCountListener: VSMThreatCountEventResponseHandler.ThreatCountEventListener =
        object : VSMThreatCountEventResponseHandler.ThreatCountEventListener {
        // Stores the filtered count in app state and in the report, then calls
        // updateScanProgress(true) so that a terminal state can now clean up and post completion.
        override fun onFilteredThreatCountFetched(threatListCount: VSMThreatCountEventResponseHandler.ThreatListCount) {
            filteredThreatCount = threatListCount.filtered
            McLog.d(TAG, "Threat Count received:$filteredThreatCount")
            mAppStateManager.vsmTotalThreatCount = filteredThreatCount
            vsmReport.scanReport.totalThreatCount = filteredThreatCount

            updateScanProgress(true)
        }
    }

    private fun calculateProgress(): Float {
        // With a delta of 10, the ceiling is 50.0.
        return smartScanProgressDelta + 40.0f
    }

    private fun toVsmReport(deviceScanReport: DeviceScanReport): VSMReport {
        // The builder combines the new device report with the previous vsmReport and the current
        // filtered count.
        return VSMReportBuilder.getVSMReport(deviceScanReport, vsmReport, filteredThreatCount)
    }

    private fun registerScanListener(scanManager: DeviceScanManager) {
        // Takes a snapshot of the current report before registering, so vsmReport holds real state
        // even before the first callback.
        vsmReport = toVsmReport(scanManager.getDeviceScanReport())
        scanManager.register(deviceScanListener)
    }

    private fun registerThreatCountListener() {
        // Registers the listener before calling getCount, so it is attached when the count result
        // comes back.
        threatCountHandler?.register(threatCountListener)
        threatCountHandler?.getCount()
    }

    private fun startAVScan() {
        // Computed first because it is both sent as the update_dat option and later read by
        // updateScanProgress.
        datUpdateRequired = isDatUpdateRequired()
        val vsmModuleStateManager = VSMModuleStateManagerImpl(application)
        val mDeviceScanManager = deviceScanManager
        var isScanning: Boolean? = null
        val lastScanTimeEnabled = vsmModuleStateManager.isLastFileScanTimeEnabled()
        val scanOptions = ScanOptions()
        val datOptions = ScanOption(Scanner.VSM_DAT)
        // Updates the DAT only when required and switches off the update-if-not-updated path.
        datOptions.addOption("update_dat", datUpdateRequired)
            .addOption("update_dat_if_not_updated", false)
        scanOptions.addScanOption(datOptions)
        val vsmOptions = ScanOption(Scanner.VSM)
        // Scans downloaded apps only, not files, as an AppScan. Time-based scanning follows the
        // stored last-file-scan-time setting.
        vsmOptions.addOption("include_file", false)
            .addOption("include_app", true).addOption("include_app_download_only", true)
            .addOption(
                "scan_type",
                VSMScanOptions.ScanTypes.AppScan.name
            )
            .addOption("enable_scan_file_from_time", lastScanTimeEnabled)
        scanOptions.addScanOption(vsmOptions)

        val scanReport = mDeviceScanManager?.getDeviceScanReport()
        if (scanReport != null) {
            isScanning = scanReport.isProgress()
        }
        var isScanStarted = false
        // A new scan starts only when a report exists and says no scan is in progress. Otherwise
        // the listeners attach to the ongoing scan and isScanStarted stays false.
        if (mDeviceScanManager != null) {
            isScanStarted = if (isScanning == false) { //scan is not running
                registerScanListener(mDeviceScanManager)
                registerThreatCountListener()
                // The smart-scan flow flag is set before startScan.
                FeatureScanUtil.setVSMScanTriggeredFlowValue(true)
                mDeviceScanManager.startScan(ScanStrategy.SCAN_AV, scanOptions)
            } else { //scan is running
                registerScanListener(mDeviceScanManager)
                registerThreatCountListener()
                false
            }
        } else {
            // Without a scan manager, completion is reported at once at the progress ceiling.
            reportScanCompletion(calculateProgress())
        }
        McLog.d(TAG, "isScanStarted = $isScanStarted")
    }

    private fun isDatUpdateRequired(): Boolean {
        val vsmUpdateHandler = VSMUpdateHandler()
        return vsmUpdateHandler.isDatUpdateRequired(application)
    }

    /**
     * Publishes a DISABLED entry that uses the stored total threat count, then posts completion
     * events. This path is used when there is no manager or the SDK is not initialized (ceiling
     * progress) and when the feature is off (0).
     */
    private fun reportScanCompletion(progressPercentage: Float) {
        val vsmEntries = listOf(
            Pair(Feature.VSO, FeatureScanData(progressPercentage, FeatureScanState.DISABLED,
                mAppStateManager.getVsmTotalThreatCount(), null, null, triggeredPostEula))
        )
        FeatureScanUtil.updateScanDetails(vsmEntries)
        FeatureScanUtil.postScanCompleteEvents()
    }

    /**
     * Synchronized because both the scan listener and the threat-count listener call it.
     */
    @Synchronized
    private fun updateScanProgress(unregisterCallbacksOnCompletion: Boolean) {
        var featureScanState: FeatureScanState

        // IDLE, PENDING and PROGRESS map to PROGRESS, and FAILED and CANCELLED map to FAILED. Any
        // other scan state maps to COMPLETED, unless the DAT update failed or was cancelled while
        // required. For example, a finished scan with a cancelled DAT update and datUpdateRequired
        // false still maps to COMPLETED.
        featureScanState = when (vsmReport.scanReport.state) {
            State.IDLE, State.PENDING, State.PROGRESS -> FeatureScanState.PROGRESS
            State.FAILED, State.CANCELLED -> FeatureScanState.FAILED
            else -> if ((vsmReport.datReport.state == State.FAILED || vsmReport.datReport.state == State.CANCELLED) && datUpdateRequired) FeatureScanState.FAILED else FeatureScanState.COMPLETED
        }

        val progress : Float
        // A failed scan shows the full ceiling. Otherwise overallProgress is multiplied by the
        // ceiling, so 0.5 with a ceiling of 50 gives 25; a missing progress value gives 0.
        if (featureScanState == FeatureScanState.FAILED) {
            progress = calculateProgress()
        } else {
            progress = vsmReport.vsmProgress?.overallProgress?.times(calculateProgress()) ?: 0.0F
        }


        val entries = listOf(
            Pair(
                Feature.VSO,
                FeatureScanData(
                    progress,
                    featureScanState,
                    vsmReport.scanReport.totalThreatCount,
                    vsmReport.scanReport.progressDetail?.progressReport?.vsmScanObject?.displayName,
                    null,
                    triggeredPostEula
                )
            )
        )

        FeatureScanUtil.updateScanDetails(entries)

        // On a terminal state with the flag set, the code stores the count, marks the first scan
        // as done, unregisters listeners, adds VSO to the resolution list if threats remain, and
        // posts completion. Without the flag, it requests a threat count, and the listener's reply
        // calls this method again with true.
        if (featureScanState == FeatureScanState.FAILED || featureScanState == FeatureScanState.COMPLETED) {
            if (unregisterCallbacksOnCompletion) {
                McLog.d(TAG, "Current Threat count = " + vsmReport.scanReport.currScanThreatCount);
                McLog.d(TAG, "Total Threat count = " + vsmReport.scanReport.totalThreatCount);

                mAppStateManager.setVsmTotalThreatCount(vsmReport.scanReport.totalThreatCount)
                mAppStateManager.setFirstTimeVSMScanDone(true)
                cleanup()

                if (mAppStateManager.getVsmTotalThreatCount() > 0) {
                    FeatureScanUtil.addToResolutionList(Feature.VSO)
                }
                FeatureScanUtil.postScanCompleteEvents()
            } else {
                EventGetThreatsCount().publish()
            }
        }
    }

    /**
     * Unregisters both listeners; each call does nothing if its object was never created.
     */
    fun cleanup() {
        deviceScanManager?.unRegister(deviceScanListener)
        threatCountHandler?.unregister()
    }

    override fun run() {
        super.run()
        // The cast throws if the Application does not implement VSMUIComponentProvider.
        var vsProvider = application as VSMUIComponentProvider
        // Injection has to run before mFeatureManager or mAppStateManager is used.
        vsProvider.getVSMUIComponent().inject(this)
        // A missing or wrongly typed value falls back to 0.0f or false.
        smartScanProgressDelta = event.data.get("smart_scan_av_progress_delta") as? Float ?: 0.0f
        triggeredPostEula = event.data.get("smart_scan_av_triggered_post_eula") as? Boolean ?: false

        if (mFeatureManager.isFeatureEnabledExt(Feature.VSO).first) {
            if (!VSMAppStates.getInstance().isVSMInitialized) {
                McLog.d(TAG, "SDK not initialized")
                reportScanCompletion(calculateProgress())
            } else {
                val dataItem = FeatureScanUtil.getFeatureData(Feature.VSO)
                if (dataItem != null && dataItem.isPreSmartScanData && dataItem.featureScanState == FeatureScanState.COMPLETED) {
                    // Pre-smart-scan data is already complete: show progress from it instead of scanning again
                    progressRunnable.mVSMScanDetails = dataItem
                    // Publishes a zero-progress PROGRESS entry now; 4000 ms later the runnable
                    // replaces it with the saved data at the ceiling.
                    val data = FeatureScanData(0.0f, FeatureScanState.PROGRESS, 0)
                    val vsmEntries = listOf(Pair(Feature.VSO, data));
                    FeatureScanUtil.updateScanDetails(vsmEntries)
                    BackgroundWorker.getHandler().postDelayed(progressRunnable, 4000L)
                } else {
                    // Both objects are created only here, right before startAVScan, which depends
                    // on them.
                    deviceScanManager = DeviceScanManagerFactory.getDeviceScanManager(application)
                    threatCountHandler = VSMThreatCountEventResponseHandler(application)
                    startAVScan()
                }
            }
        } else {
            McLog.d(TAG, "Feature not available")
            // With the feature disabled, completion is reported with 0 progress.
            reportScanCompletion(0.0f)
        }
    }

    companion object {
        private const val TAG = "ActionPerformAVAppScan"
    }
}
