/*
 * The int constructor stores the threat count in data, and the no-argument one adds nothing.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class SmartScanCompleteMoEEvent : Event {
    constructor() : super()

    constructor(threatCount: Int) : this() {
        data.put("smart_scan_total_threat_count", threatCount)
    }
}
