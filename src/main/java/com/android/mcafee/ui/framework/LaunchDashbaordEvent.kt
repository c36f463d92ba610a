/*
 * Event carrying no data of its own beyond its class.
 */
package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

class LaunchDashbaordEvent : Event() {

}
