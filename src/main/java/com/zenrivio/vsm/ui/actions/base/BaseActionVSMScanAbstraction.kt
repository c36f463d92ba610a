package com.zenrivio.vsm.ui.actions.base

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.android.mcafee.eventsbus.Event

/**
 * A scan event's UI action: onHandleEvent does the action's own work, then the event's data goes
 * out as the broadcast getActionName names, unless onHandleEvent returns true (consumed).
 */
abstract class BaseActionVSMScanAbstraction(application: Application, event: Event) : BaseActionVSMScan(application, event) {

    abstract fun getActionName(): String

    abstract fun onHandleEvent(event: Event, intent: Intent): Boolean

    override fun run() {
        super.run()
        val intent = Intent(getAction(getActionName())).setPackage(application.packageName)
        val extras = Bundle()
        for ((key, value) in HashMap(event.data)) {
            when (value) {
                is String -> extras.putString(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Float -> extras.putFloat(key, value)
            }
        }
        intent.putExtras(extras)
        if (!onHandleEvent(event, intent)) {
            application.sendBroadcast(intent)
        }
    }
}
