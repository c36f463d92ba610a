package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import com.zenrivio.vsm.fw.scan.VSMHandler
import com.zenrivio.vsm.fw.scan.utils.ScanTypes
import com.zenrivio.vsm.storage.ModuleStateManager
import javax.inject.Inject

/**
 * Starts a device scan of the installed apps and the files on storage; the scan type comes from
 * the event (ODS by default). Its start, threats and end reach the UI as VSMHandler's scan events.
 */
class ActionVSMStartScan(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager
    @Inject lateinit var mModuleStateMgr: ModuleStateManager

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        if (!mVsmManager.isEnabled) {
            McLog.d("ActionVSMStartScan", "VSM is disabled, no scan")
            return
        }
        val handler = VSMHandler.getInstance(application)
        handler.monitor(mVsmManager, mModuleStateMgr)
        val scanType = VSMAVScanManager.VSMAVScanRequest.SCANTYPE.values()
            .firstOrNull { it.name == stringData(KEY_SCAN_TYPE) } ?: VSMAVScanManager.VSMAVScanRequest.SCANTYPE.ODS
        val request = VSMAVScanManager.VSMAVScanRequest()
            .setScannerConfig(VSMAVScanManager.VSMAVScanRequest.ScannerConfig().setScanType(scanType))
            .setScanAppRequest(VSMAVScanManager.VSMAVScanRequest.ScanAppRequest())
            .setScanFileRequest(VSMAVScanManager.VSMAVScanRequest.ScanFileRequest().setScanFileFromMediaProviderEnabled(true))
        McLog.d("ActionVSMStartScan", "starting $scanType scan")
        val uiScanType = if (scanType == VSMAVScanManager.VSMAVScanRequest.SCANTYPE.SCHEDULE) ScanTypes.ScheduleScan else ScanTypes.ManualScan
        mVsmManager.avScanManager.startScan(request,
            handler.scanObserver(mVsmManager, mModuleStateMgr, uiScanType.name, true))
    }
}
