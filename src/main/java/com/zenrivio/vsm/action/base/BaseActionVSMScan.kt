package com.zenrivio.vsm.action.base

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMThreat
import com.zenrivio.vsm.dagger.VSMComponentProvider

/**
 * Base of the VSM actions that answer the UI: the answers go out as app-local broadcasts named by
 * getAction, which VSMEventResponseHandler listens for.
 */
abstract class BaseActionVSMScan(application: Application, event: Event) : AndroidActionASync(application, event) {

    protected val vsmComponent
        get() = (application as VSMComponentProvider).vsmComponent

    protected fun sendBroadcast(name: String, fill: Intent.() -> Unit = {}) {
        val intent = Intent(getAction(name)).setPackage(application.packageName)
        intent.fill()
        application.sendBroadcast(intent)
    }

    protected fun allThreats(vsmManager: VSMManager): List<VSMThreat> =
        vsmManager.threatManager.allInfectedObjList?.filterIsInstance<VSMInfectedObj>()
            ?.flatMap { it.threats?.toList() ?: emptyList() } ?: emptyList()

    protected fun stringData(key: String): String? = event.data[key] as? String

    companion object {
        const val KEY_THREAT_ID = "infected_obj_id"
        const val KEY_SCAN_TYPE = "scan_type"

        @JvmStatic
        fun getAction(name: String): String = "com.zenrivio.vsm.action.$name"
    }
}
