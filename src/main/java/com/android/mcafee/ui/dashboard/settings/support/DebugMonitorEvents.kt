package com.android.mcafee.ui.dashboard.settings.support

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks the debug monitor for its state; the answer comes as a bundle in [liveData]. */
class DebugMonitorGetEvent(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)

/** Starts log collection. */
class DebugMonitorStartMonitorEvent : Event()

/** Stops log collection for the app [cspAppId]. */
class DebugMonitorStopMonitorEvent(val cspAppId: String) : Event()

/** Clears the collected logs. */
class DebugMonitorClearMonitorEvent : Event()

/** Sends the collected logs ([zipFilePath]) for the app [cspAppId]. */
class DebugMonitorReportMonitorEvent(val zipFilePath: String, val cspAppId: String) : Event()
