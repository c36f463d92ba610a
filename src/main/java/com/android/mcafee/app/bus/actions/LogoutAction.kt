/*
 * Carries out sign-out when its event runs. After injection it marks the VPN as disconnected and
 * publishes a sign-out analytics hit. It then clears stored preferences, resets referrer state for
 * authenticated users and records the sign-out trigger. Next it clears analytics user attributes
 * and, if asked, launches the splash screen. Finally it publishes EventLogoutCompleted with the
 * original event data. The event data supplies user_authenticated, trigger and launch_splash, each
 * read with a safe cast so a missing or wrongly typed value falls back to a default.
 */
package com.android.mcafee.app.bus.actions

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.EventLogoutCompleted
import com.android.mcafee.ui.framework.LaunchSplashScreenEvent
import com.android.mcafee.util.CommonPhoneUtils
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.security.store.MMSSecureKeyStore
import com.zenrivio.oauth.event.LogoutTrigger
import java.util.HashMap
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class LogoutAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var appLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mmsSecureKeyStore: MMSSecureKeyStore

    /**
     * event fills hit_action, hit_event_id and event, and trigger fills hit_trigger. Screen,
     * category, feature, label and engagement are constant, so every call reports a successful
     * interactive life_cycle hit from settings_list.
     */
    private fun sendLogoutAnalytics(event: String, trigger: String) {
        val logoutAnalyticsData = HashMap<String, Any>()
        logoutAnalyticsData["hit_action"] = event
        val hit_type = "event"
        logoutAnalyticsData["hit_type"] = hit_type
        logoutAnalyticsData["hit_event_id"] = event
        logoutAnalyticsData["hit_screen"] = "settings_list"
        logoutAnalyticsData["hit_category_0"] = "onboarding"
        logoutAnalyticsData["hit_feature"] = "life_cycle"
        logoutAnalyticsData["hit_engagement_interactive"] = 1
        logoutAnalyticsData["hit_label_0"] = "success"
        logoutAnalyticsData["hit_trigger"] = trigger
        logoutAnalyticsData["event"] = event
        SendAnalyticsEvent(logoutAnalyticsData).publish()
    }

    private fun clearGaReferrerOnSignOut(event: Event) {
        // A missing or non-Boolean user_authenticated counts as false, which leaves both referrer
        // fields untouched.
        val activated = (event.data["user_authenticated"] as? Boolean) ?: false
        if (activated) {
            val trigger = event.data["trigger"] as? String
            McLog.d(TAG, "Avoiding fetching GA referrer again after signout")
            // For authenticated users, later referrer fetching is turned off and the stored
            // referrer is set to null.
            appStateManager.avoidGAInstallReferrer = true
            McLog.d(TAG, "Clearing GA Params on sign out trigger:$trigger, and user activated")
            appStateManager.gaInstallReferrer = null
        }
    }

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        McLog.d(TAG, "Performing Logout Action")
        appLocalStateManager.isVPNConnected = false
        sendLogoutAnalytics("pps_signout", "manual")
        appStateManager.clearPreferencesData()
        // This runs after clearPreferencesData, so the referrer values it sets are written after
        // the clear, not before it.
        clearGaReferrerOnSignOut(event)
        val triggerType =
            LogoutTrigger.getLogoutTrigger(event.data["trigger"] as? String ?: "")
        appStateManager.setSignOutTrigger(triggerType.name)
        // Clearing attributes from AA.
        AnalyticsUtils.clearAllUserAttributes()
        // Launching Splash screen on signout.
        if (event.data["launch_splash"] as? Boolean == true) {
            McLog.d(TAG, "Launching Splash screen after signout")
            LaunchSplashScreenEvent().publish()
        }
        // Published last, after all state changes, with the incoming event's data passed through
        // unchanged.
        EventLogoutCompleted(event.data).publish()
    }

    companion object {
        private const val TAG = "LogoutAction"
    }
}
