package com.zenrivio.vsm.events

import com.android.mcafee.eventsbus.Event
import com.zenrivio.vsm.action.base.BaseActionVSMScan

/** The events of the VSM actions (res/raw/vsmeventactionmapping); each carries the object it acts on. */
open class EventVSMThreatBase(infectedObjId: String?) : Event() {
    init {
        if (infectedObjId != null) data[BaseActionVSMScan.KEY_THREAT_ID] = infectedObjId
    }
}

class EventInitializeVSM : Event()
class EventQueryVSMScanState : Event()
class EventVSMStartScan(scanType: String) : Event() {
    init { data[BaseActionVSMScan.KEY_SCAN_TYPE] = scanType }
}
class EventVSMCancelScan : Event()
class EventVSMStartUpdate : Event()
class EventVSMCancelUpdate : Event()
class EventVSMRequestScanReport : Event()
class EventVSMCheckThreatsVanished : Event()
class EventVSMCleanUpDanglingThreats : Event()
class EventVSMDeleteFileThreats : Event()
class EventVSMGetThreats(val onThreats: (List<com.zenrivio.sdk.vsm.scan.VSMThreat>) -> Unit) : Event()
class EventVSMMcsDebug : Event()
class EventVSMDeleteThreat(infectedObjId: String) : EventVSMThreatBase(infectedObjId)
class EventVSMIgnoreThreat(infectedObjId: String) : EventVSMThreatBase(infectedObjId)
class EventVSMQuarantineThreat(packageName: String) : EventVSMThreatBase(packageName)
class EventVSMUnQuarantineThreat(packageName: String) : EventVSMThreatBase(packageName)
class EventVSMTrustAppThreat(packageName: String) : EventVSMThreatBase(packageName)
class EventVSMUnTrustAppThreat(packageName: String) : EventVSMThreatBase(packageName)
class EventVSMGetThreatsWithLiveData(liveData: androidx.lifecycle.MutableLiveData<android.os.Bundle>) :
    com.android.mcafee.eventsbus.events.android.EventWithLiveData(liveData)

/** The scan events the VSM UI's actions turn into analytics and broadcasts (VSMHandler publishes them). */
class EventVSMScanStarted(scanType: String, scanFile: Boolean) : Event() {
    init {
        data["scanType"] = scanType
        data["scan_file"] = scanFile
    }
}
class EventVSMScanCompleted(status: String, scanType: String, scanFile: Boolean, threatCount: Int) : Event() {
    init {
        data["status"] = status
        data["scanType"] = scanType
        data["scan_file"] = scanFile
        data["threat_detect_during_this_scan"] = threatCount
    }
}
class EventVSMRTSScanCompleted(contentType: String, threatsJson: String, scannedObject: String?, scannedName: String?) : Event() {
    init {
        data["content_type"] = contentType
        data["threats"] = threatsJson
        data["threat_from_rts_scan"] = true
        if (scannedObject != null) data["scanned_object"] = scannedObject
        if (scannedName != null) data["scanned_name"] = scannedName
    }
}
class EventVSMThreatDetected(threatsJson: String, fromRts: Boolean) : Event() {
    init {
        data["threats"] = threatsJson
        data["threat_from_rts_scan"] = fromRts
    }
}
class EventVSMRTSScanStarted(contentType: String) : Event() {
    init { data["content_type"] = contentType }
}

/** Events of the VSM UI's own actions. */
class EventVSMInitialized : Event()
class EventVSMSchedulePeriodicScan : Event()
class EventVSMResetScheduledScan : Event()
