/*
 * An event whose init always sets triggered_on_accessibility_state_change to true in its data.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class AccessibilityServiceStateChange : Event(){
    init{
        data["triggered_on_accessibility_state_change"] = true
    }
}
