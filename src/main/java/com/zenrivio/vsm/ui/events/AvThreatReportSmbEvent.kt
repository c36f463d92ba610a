package com.zenrivio.vsm.ui.events

import com.zenrivio.vsm.fw.scan.model.BaseThreat
import org.json.JSONArray

/** Reports threats of a small-business (SMB) device with their state ("ALIVE" found, "DELETED" resolved). */
class AvThreatReportSmbEvent(threats: List<BaseThreat>, state: String) : EventVSMBase() {
    init {
        data[KEY_THREATS] = JSONArray(threats.map { it.toJson() }).toString()
        data[KEY_STATE] = state
    }

    companion object {
        const val KEY_THREATS = "threats"
        const val KEY_STATE = "threat_state"
    }
}
