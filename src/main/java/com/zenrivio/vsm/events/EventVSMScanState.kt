package com.zenrivio.vsm.events

import com.android.mcafee.eventsbus.Event
import com.zenrivio.sdk.vsm.VSMManager

/** Tells the UI the VSM state: enabled, scanning, threat count, DAT version and the last scan time. */
class EventVSMScanState() : Event() {
    constructor(vsmManager: VSMManager, lastScanTime: Long) : this() {
        data[KEY_ENABLED] = vsmManager.isEnabled
        data[KEY_SCANNING] = !vsmManager.avScanManager.isIdle
        data[KEY_THREAT_COUNT] = vsmManager.threatManager.infectedObjCount
        data[KEY_DAT_VERSION] = vsmManager.updateManager.datVersion
        data[KEY_LAST_SCAN_TIME] = lastScanTime
    }

    companion object {
        const val KEY_ENABLED = "enabled"
        const val KEY_SCANNING = "scanning"
        const val KEY_THREAT_COUNT = "threat_count"
        const val KEY_DAT_VERSION = "dat_version"
        const val KEY_LAST_SCAN_TIME = "last_scan_time"
    }
}
