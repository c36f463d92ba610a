package com.zenrivio.vsm.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.sdk.scan.DeviceScanListener
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.ScanOption
import com.zenrivio.sdk.scan.ScanOptions
import com.zenrivio.sdk.scan.ScanStrategy
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.update.VSMUpdateHandler
import com.zenrivio.vsm.ui.vsm.VSMReport
import com.zenrivio.vsm.ui.vsm.adapter.VSMReportBuilder
import javax.inject.Inject

/**
 * The device scan of the scan screens: starts and stops the full scan (apps and files, the
 * definitions first when needed) and posts each of its reports as a VSMReport.
 */
class VSMMainScanViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager,
    private val featureManager: FeatureManager
) : AndroidViewModel(application) {

    val vsmReportStateChange = MutableLiveData<VSMReport>()

    private val deviceScanManager: DeviceScanManager = DeviceScanManagerFactory.getDeviceScanManager(application)
    private var lastReport: VSMReport? = null
    private var registered = false

    private val listener = DeviceScanListener { report -> post(report) }

    private fun post(report: DeviceScanReport) {
        val vsmReport = VSMReportBuilder.getVSMReport(report, lastReport, appStateManager.vsmTotalThreatCount)
        lastReport = vsmReport
        vsmReportStateChange.postValue(vsmReport)
    }

    /** Posts the current report at once, then every new one until cleanup. */
    fun registerForVSMScanStates() {
        if (registered) return
        registered = true
        post(deviceScanManager.getDeviceScanReport())
        deviceScanManager.register(listener)
    }

    fun cleanup() {
        if (!registered) return
        registered = false
        deviceScanManager.unRegister(listener)
    }

    fun setIsFirstVSMScanDone(done: Boolean) = appStateManager.setFirstTimeVSMScanDone(done)

    fun isFeaturesEnabled(features: List<Feature>): Boolean =
        features.all { featureManager.isFeatureEnabled(it).first as Boolean }

    /** Starts the full manual scan unless one runs; false when none was started. */
    fun startScan(): Boolean {
        if (deviceScanManager.getDeviceScanReport().isProgress) return false
        val application = getApplication<Application>()
        val datOptions = ScanOption(Scanner.VSM_DAT)
            .addOption("update_dat", VSMUpdateHandler().isDatUpdateRequired(application))
            .addOption("update_dat_if_not_updated", false)
        val vsmOptions = ScanOption(Scanner.VSM)
            .addOption("include_file", true)
            .addOption("include_app", true)
            .addOption("scan_type", VSMScanOptions.ScanTypes.ManualScan.name)
            .addOption("enable_scan_file_from_time", VSMModuleStateManagerImpl(application).isLastFileScanTimeEnabled())
        return deviceScanManager.startScan(ScanStrategy.SCAN_AV, ScanOptions().addScanOption(datOptions).addScanOption(vsmOptions))
    }

    fun stopScan() = deviceScanManager.stopScan()

    override fun onCleared() {
        cleanup()
        super.onCleared()
    }
}
