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
