package com.android.mcafee.bootstrap

import android.content.Context

/** The event bus's own settings: whether it was started, and the debug mapping switches. */
class EventBusPreferenceSettings(context: Context) {
    private val prefs = context.getSharedPreferences("event_bus_settings", Context.MODE_PRIVATE)

    fun isEventBusInitialized(): Boolean = prefs.getBoolean(KEY_INITIALIZED, false)

    fun setEventBusInitialized(initialized: Boolean) = prefs.edit().putBoolean(KEY_INITIALIZED, initialized).apply()

    /** Debug builds may load an extra mapping file from the app's files folder. */
    fun useDebugMapping(): Boolean = prefs.getBoolean(KEY_USE_DEBUG_MAPPING, false)

    fun throwWhenDebugMappingNotExist(): Boolean = prefs.getBoolean(KEY_THROW_NO_DEBUG_MAPPING, false)

    companion object {
        private const val KEY_INITIALIZED = "event_bus_initialized"
        private const val KEY_USE_DEBUG_MAPPING = "use_debug_mapping"
        private const val KEY_THROW_NO_DEBUG_MAPPING = "throw_when_debug_mapping_not_exist"
    }
}
