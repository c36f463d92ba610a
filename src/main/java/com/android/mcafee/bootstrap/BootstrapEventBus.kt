package com.android.mcafee.bootstrap

import android.app.Application
import android.content.Context
import com.android.mcafee.eventsbus.AndroidContext
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import com.android.mcafee.ui.shellapp.R
import com.zenrivio.android.debug.McLog
import java.io.File

/**
 * Starts the event bus: loads the event-to-action mapping files shipped in res/raw (and, when the
 * debug setting asks for it, the debug mapping file), then lets published commands run.
 */
class BootstrapEventBus(private val context: Context) {
    private val settings = EventBusPreferenceSettings(context)

    /** The debug mapping file, or null when it is not there. */
    val debugMappingFile: File?
        get() = File(context.filesDir, DEBUG_MAPPING_FILE_NAME).takeIf { it.isFile }

    fun initialize() {
        loadMappings()
        Command.init(AndroidContext(context.applicationContext as Application))
        settings.setEventBusInitialized(true)
    }

    /** Loads every mapping file again, replacing the bindings loaded before. */
    fun reloadClassMappingFile() = loadMappings()

    @Synchronized
    private fun loadMappings() {
        val config = EventToActionConfiguration.getInstance()
        config.clear()
        MAPPING_FILES.forEach { id ->
            context.resources.openRawResource(id).bufferedReader().use { config.load(it.readText()) }
        }
        if (settings.useDebugMapping()) {
            debugMappingFile?.let { config.load(it.readText()) }
        }
        McLog.d(TAG, "Event mappings loaded")
    }

    companion object {
        private const val TAG = "BootstrapEventBus"
        const val DEBUG_MAPPING_FILE_NAME = "debug_eventactionmapping.json"
        private val MAPPING_FILES = intArrayOf(
            R.raw.eventactionmapping,
            R.raw.onboardingeventactionmapping,
            R.raw.vsmeventactionmapping,
            R.raw.vsmadapterscaneventactionmapping,
            R.raw.devicescaneventactionmapping,
            R.raw.pdceventactionmappingui
        )
    }
}
