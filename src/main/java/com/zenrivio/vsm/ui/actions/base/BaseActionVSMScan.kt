package com.zenrivio.vsm.ui.actions.base

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync

/** Base of the VSM UI's actions on the scan events; getAction names the broadcasts the UI listens for. */
open class BaseActionVSMScan(application: Application, event: Event) : AndroidActionASync(application, event) {

    companion object {
        /** The same names as the VSM actions' broadcasts, so both reach VSMEventResponseHandler. */
        @JvmStatic
        fun getAction(name: String): String = com.zenrivio.vsm.action.base.BaseActionVSMScan.getAction(name)
    }
}
