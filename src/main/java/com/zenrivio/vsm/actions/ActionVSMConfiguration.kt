package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.sdk.vsm.VSMProperties
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager
import com.zenrivio.vsm.ui.events.EventUpdateVSMConfiguration
import javax.inject.Inject

/**
 * Applies EventUpdateVSMConfiguration: the real-time scan of files and apps is switched as asked,
 * and the cloud (cave) settings that are present are stored in the VSM properties.
 */
class ActionVSMConfiguration(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    private fun switchRts(key: String, vararg types: VSMRealTimeScanManager.RTS_TYPE) {
        val enable = event.data[key] as? Boolean ?: return
        val rts = mVsmManager.realTimeScanManager
        types.forEach { if (enable) rts.enable(it) else rts.disable(it) }
    }

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        switchRts(EventUpdateVSMConfiguration.REQ_ENABLE_RTS_FILE, VSMRealTimeScanManager.RTS_TYPE.FILE)
        switchRts(EventUpdateVSMConfiguration.REQ_ENABLE_RTS_APP, VSMRealTimeScanManager.RTS_TYPE.PACKAGE,
            VSMRealTimeScanManager.RTS_TYPE.APP_PRE_INSTALL)
        val props = mVsmManager.properties
        for ((key, propKey) in PROPERTY_KEYS) {
            when (val value = event.data[key]) {
                is Boolean -> props.setBoolean(propKey, value)
                is Int -> props.setInt(propKey, value)
                is String -> props.setString(propKey, value)
            }
        }
        McLog.d("ActionVSMConfiguration", "configuration applied: ${event.data.keys}")
    }

    companion object {
        /** The event's keys and the VSM property each is stored under. */
        private val PROPERTY_KEYS = mapOf(
            EventUpdateVSMConfiguration.KEY_CAVE_SERVER_URL to VSMProperties.KEY_CAVE_SERVER_URL,
            EventUpdateVSMConfiguration.KEY_CAVE_SERVER_APP_KEY to VSMProperties.KEY_CAVE_SERVER_APP_KEY,
            EventUpdateVSMConfiguration.KEY_CAVE_SERVER_SHARED_KEY to VSMProperties.KEY_CAVE_SERVER_SHARED_KEY,
            EventUpdateVSMConfiguration.KEY_CAN_USE_CAVE to VSMProperties.KEY_CAN_USE_CAVE,
            EventUpdateVSMConfiguration.KEY_FORCE_USE_CAVE to VSMProperties.KEY_FORCE_USE_CAVE,
            EventUpdateVSMConfiguration.KEY_CAVE_LOOKUP_OPTIMIZATION to VSMProperties.KEY_CAVE_LOOKUP_OPTIMIZATION,
            EventUpdateVSMConfiguration.KEY_CAVE_BOUNTY_SERVER_URL to VSMProperties.KEY_CAVE_BOUNTY_SERVER_URL,
            EventUpdateVSMConfiguration.KEY_CAVE_BOUNTY_SERVER_APP_KEY to VSMProperties.KEY_CAVE_BOUNTY_SERVER_APP_KEY,
            EventUpdateVSMConfiguration.KEY_CAVE_BOUNTY_SERVER_SHARED_KEY to VSMProperties.KEY_CAVE_BOUNTY_SERVER_SHARED_KEY,
            EventUpdateVSMConfiguration.KEY_CAN_USE_CAVE_BOUNTY to VSMProperties.KEY_CAN_USE_CAVE_BOUNTY,
            EventUpdateVSMConfiguration.KEY_CAVE_BOUNTY_USER_APPROVAL to VSMProperties.KEY_CAVE_BOUNTY_USER_APPROVAL
        )
    }
}
