/*
 * A marker event with no data of its own, so only its class tells it apart from other events.
 */
package com.zenrivio.safe_family.event

import com.android.mcafee.eventsbus.Event

class InitializeEnforcementSdkEvent : Event() {
}
