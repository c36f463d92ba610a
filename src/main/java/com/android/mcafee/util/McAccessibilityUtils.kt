/*
 * Tracks which features want accessibility-service status changes and turns each change into an
 * AccessibilityServiceStateChange published through Command. The first registerListener call
 * attaches one shared listener to MMSAccessibilityManager and stores the AppStateManager, and
 * unRegisterListener detaches it once the last feature is removed. When the service turns off
 * while the app is in the background on Android 12 or later under background restrictions, the
 * event is held in pendingEvent. An app-state listener then publishes it once the app returns to
 * the foreground. In child flow nothing is published and the service is reported as unavailable.
 */
package com.android.mcafee.util

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import com.android.mcafee.alarm_scheduling_base.utils.Utils
import com.android.mcafee.common.event.AccessibilityServiceStateChange
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.monitor.MMSAccessibilityManager
import com.zenrivio.monitor.MMSAccessibilityService

object McAccessibilityUtils {

    /**
     * Prevents attaching accessibilityListener twice; read and written only under the featureList
     * lock.
     */
    private var listenerRegistered: Boolean = false
    /**
     * Registered features; also the lock object guarding listenerRegistered and the stored
     * appStateManager during register and unregister.
     */
    private val featureList = mutableListOf<Feature>()
    /**
     * Set by the latest registerListener call and nulled when the last feature unregisters; while
     * null, the child-flow and background checks below evaluate as false.
     */
    private var appStateManager: AppStateManager? = null
    /**
     * Holds at most one deferred event; a second deferral overwrites it rather than queueing.
     */
    private var pendingEvent: AccessibilityServiceStateChange? = null

    private val accessibilityListener =
        object : MMSAccessibilityService.AccessibilityServiceListener {

            override fun onAccessibilityEventReceived(event: AccessibilityEvent?) {
            }

            override fun onAccessibilityServiceStatusChanged(status: Boolean) {
                if (appStateManager?.isChildFlow() == true) return
                try {
                    McLog.d(TAG, "onAccessibilityServiceStatusChanged called with status = $status")
                    //process events right away only if service is enabled
                    if (status) {
                        // Enabling supersedes any deferred disable event, so it is dropped and the
                        // foreground listener detached before publishing.
                        clearPendingEvent()
                        Command.publish(AccessibilityServiceStateChange())
                        return
                    } else {
                        // this is when app is in background and background restriction is set for android 12+ device
                        // then we schedule event till app comes to foreground and then perform desired action
                        if (appStateManager?.isAppBackground() == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val context = appStateManager?.getApplication()?.applicationContext
                            // If the application context is unavailable, the event is neither
                            // published nor deferred.
                            context?.let {
                                if (isBackgroundRestricted(it)) {
                                    McLog.d(TAG, "scheduling pending event")
                                    pendingEvent = (AccessibilityServiceStateChange())
                                    // appStateListener publishes the held event on the first
                                    // IS_APP_BACKGROUND change that finds the app in the
                                    // foreground.
                                    appStateManager?.registerOnStateChangeListener(appStateListener)
                                } else {
                                    clearPendingEvent()
                                    Command.publish(AccessibilityServiceStateChange())
                                }
                            }
                        } else {
                            // Foreground, or below Android 12: publish at once without touching
                            // any pending event.
                            Command.publish(AccessibilityServiceStateChange())
                        }
                    }
                } catch (ex: Exception) {
                    //catching exception here as we need to handle state change gracefully
                    McLog.d(TAG, "Error processing accessibility state change")
                }
            }
        }

    /**
     * Used both after a deferred event is published and on final unregister; failures are logged
     * and ignored.
     */
    private fun clearPendingEvent() {
        try {
            pendingEvent = null
            appStateManager?.unRegisterOnStateChangeListener(appStateListener)
        } catch (ex: Exception) {
            McLog.d(TAG, "Error clearing pending event")
        }
    }

    /**
     * Registered only while an event is deferred, and watches only the background-state key.
     */
    private val appStateListener = object : AppStateManager.OnAppStateChangeListener {
        override fun getKeyListToMonitor(): List<String> {
            return listOf(AppStateManager.Config.IS_APP_BACKGROUND.key)
        }

        override fun onKeyStateChanged(key: String) {
            try {
                // A change that still leaves the app in the background keeps the event pending.
                if (appStateManager?.isAppBackground() == false) {
                    McLog.d(TAG, "executing pending event")
                    pendingEvent?.let { Command.publish(it) }
                    // Publishing comes before clearing so the held event is read before it is
                    // nulled.
                    clearPendingEvent()
                }
            } catch (ex: Exception) {
                McLog.d(TAG, "Error processing pending event")
            }
        }
    }

    /**
     * Locks featureList so the check does not race with register or unregister.
     */
    fun isFeatureRegistered(feature: Feature): Boolean {
        synchronized(featureList) {
            return featureList.contains(feature)
        }
    }

    /**
     * Returns false for a null context or in child flow, otherwise asks MMSAccessibilityManager.
     * It uses the AppStateManager passed in, not the stored one, so it works before any
     * registration.
     */
    fun isAccessibilityServiceAvailable(context: Context?, appStateManager: AppStateManager): Boolean {
        return context?.let {
            if (appStateManager.isChildFlow()) {
                return@let false
            }
            return@let MMSAccessibilityManager.getInstance(context).isAccessibilityEnabled()
        }?:false
    }

    /**
     * A feature already in the list is not added twice. The shared listener attaches only on the
     * first call, but each call replaces the stored appStateManager.
     */
    fun registerListener(context: Context, feature: Feature, appStateManager: AppStateManager) {
        synchronized(featureList) {
            if (!listenerRegistered) {
                MMSAccessibilityManager.getInstance(context)
                    .registerListener(accessibilityListener)
            }
            if (!featureList.contains(feature)) {
                featureList.add(feature)
            }
            listenerRegistered = true
            McAccessibilityUtils.appStateManager = appStateManager
        }
    }

    fun requestServiceEnablement(context: Context) {
        MMSAccessibilityManager.getInstance(context).enableAccessibility(true, null)
    }

    /**
     * Removing an unknown feature is harmless. Only when the list becomes empty is the listener
     * detached, any pending event dropped and appStateManager released.
     */
    fun unRegisterListener(context: Context, feature: Feature) {
        synchronized(featureList) {
            featureList.remove(feature)
            if(featureList.isEmpty()) {
                if (listenerRegistered) {
                    MMSAccessibilityManager.getInstance(context)
                        .unregisterListener(accessibilityListener)
                }
                listenerRegistered = false
                // Runs before appStateManager is nulled because it needs it to detach
                // appStateListener.
                clearPendingEvent()
                appStateManager = null
            }
        }
    }

    /**
     * True only on Android 12+ when AlarmManager reports exact alarms can be scheduled. Older
     * versions and any exception give false, which counts toward being restricted.
     */
    private fun hasExactAlarmPermission(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (am?.canScheduleExactAlarms() == true) {
                    return true
                }
            }

            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * All three must hold. For example, a background process without unrestricted battery access
     * but with exact-alarm permission is not restricted, so the event publishes immediately.
     */
    private fun isBackgroundRestricted(context: Context): Boolean {
        return Utils.isAppProcessPriorityBackground(context) &&
                !Utils.isBatteryUnrestrictedAccessProvided(context) &&
                !hasExactAlarmPermission(context)
    }

    private const val TAG = "McAccessibilityUtils"
}
