/*
 * A marker event that carries no data of its own, so only its class identifies it on the event
 * bus.
 */
package com.zenrivio.safe_family.event

import com.android.mcafee.eventsbus.Event

class EnableDeviceAdminEvent : Event() {
}
