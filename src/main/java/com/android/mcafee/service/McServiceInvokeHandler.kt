package com.android.mcafee.service

import android.app.Application
import android.app.Service
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zenrivio.android.debug.McLog

/**
 * Starts the app's foreground services by name and keeps track of the running ones.
 * [services] maps each name to the service class that answers to it.
 */
class McServiceInvokeHandler(
    private val application: Application,
    private val services: Map<String, Class<out Service>>
) {
    private val running = HashMap<String, McServiceManagementHandler>()

    @Synchronized
    fun registerService(name: String, handler: McServiceManagementHandler) {
        running[name] = handler
    }

    @Synchronized
    fun unRegisterService(name: String) {
        running.remove(name)
    }

    @Synchronized
    fun isServiceRunning(name: String): Boolean =
        running[name]?.serviceState == McServiceManagementHandler.McServiceState.RUNNING

    /** Sends [intent] to the service called [name]; false when it is unknown or may not start now. */
    fun startForegroundService(name: String, intent: Intent): Boolean {
        val cls = services[name] ?: return false.also { McLog.w(TAG, "No service named $name") }
        return try {
            ContextCompat.startForegroundService(application, intent.setClass(application, cls))
            true
        } catch (e: Exception) {
            McLog.w(TAG, "Cannot start $name: ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "McServiceHandler"
    }
}
