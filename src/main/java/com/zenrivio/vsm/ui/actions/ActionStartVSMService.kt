/*
 * Decides whether virus scanning should be on and drives the foreground service to match, as an
 * asynchronous event-bus action. After injection it stops early for a child flow without parental
 * control. It then checks ledger states for EULA acceptance and onboarding, and publishes
 * EventEnableVSM(false) and returns if either check fails. Otherwise it publishes the enable
 * status and checks whether the accessibility service is available: if so it registers scan
 * receivers, otherwise it sends the action intent to the foreground service. It ends by
 * registering a VSO accessibility listener.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import android.content.Intent

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.service.McServiceInvokeHandler
import com.android.mcafee.service.impl.McForegroundService
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.McAccessibilityUtils
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.events.EventEnableVSM
import com.zenrivio.vsm.ui.utils.VSMScanUtils

import javax.inject.Inject

class ActionStartVSMService(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mPermissionUtils: PermissionUtils
    @Inject
    lateinit var mMcServiceInvokeHandler: McServiceInvokeHandler
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mAppStateManager: AppStateManager

    /**
     * Both parts must hold, so a start that was not triggered by an accessibility change never
     * takes the stop or unregister paths below.
     */
    private fun isAccessibilityVsoRegistered(isInvokedOnAccessibilityStateChange: Boolean): Boolean {
        return isInvokedOnAccessibilityStateChange &&
                McAccessibilityUtils.isFeatureRegistered(Feature.VSO)
    }

    /**
     * Returns null unless isAccessibilityVsoRegistered holds; setPackage limits delivery to this
     * application's own package.
     */
    private fun buildStopIntent(isInvokedOnAccessibilityStateChange: Boolean): Intent? {
        var intent: Intent? = null
        if (isAccessibilityVsoRegistered(isInvokedOnAccessibilityStateChange)) {
            intent = Intent("com.zenrivio.pps.vsm.action.stop")
            intent.setPackage(application.packageName)
        }
        return intent
    }

    /**
     * A child flow still proceeds when the integrated parental control feature is visible.
     */
    private fun isChildFlowWithoutParentalControl(): Boolean {
        return mAppStateManager.isChildFlow && !isParentalControlFeatureEnabled()
    }

    private fun isParentalControlFeatureEnabled(): Boolean {
        return mFeatureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)
    }

    /**
     * A forced logout counts only while no login success state is present; with both states
     * present this returns false.
     */
    fun isForceLoggedOut(): Boolean = mLedgerManager.isStatePresent("auth0_force_logged_out") &&
            !mLedgerManager.isStatePresent("auth0_log_in_success")

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        // Returns without publishing any EventEnableVSM, so the enabled state is left as it was.
        if (isChildFlowWithoutParentalControl()) return

        val TAG = "ActionStartVSMService"
        McLog.d(TAG, "Start VSM Action is invoked")
        if (!mLedgerManager.isStatePresent("eula_accepted")) {
            McLog.d(TAG, "Start VSM Action EULA not accepted")
            EventEnableVSM(false).publish()
            return
        }

        // A forced logout also counts as onboarded, so scanning stays eligible after the user is
        // logged out by force.
        val isAVOnboarded = mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed") || isForceLoggedOut()
        // Condition to check if anonymous user feeds user is onboarded or authenticated user feeds user is onboarded
        val userOnboarded = mLedgerManager.isStatePresent("anonymous_onboarding_completed") || mLedgerManager.isStatePresent("user_authenticated")
        McLog.d(TAG, "Start VSM Action isAVOnboarded:$isAVOnboarded")
        // Both flags must be false to stop here; for example, a completed anonymous onboarding
        // alone is enough to continue.
        if ((!isAVOnboarded) && (!userOnboarded)) {
            McLog.d(TAG, "Start VSM Action User not authenticated and bk av upgrade not happened")
            EventEnableVSM(false).publish()
            return
        }
        // Defaults to the stop action and switches to init only when the condition below enables
        // scanning.
        var startService = "com.zenrivio.pps.vsm.action.stop"
        var enableVSM = false;
        if ((isAVOnboarded && !userOnboarded) || mFeatureManager.isFeatureEnabled(Feature.VSO).first || (userOnboarded)) {
            enableVSM = true
            startService = "com.zenrivio.pps.vsm.action.init"
            McLog.d(TAG, "Start VSM Action - Starting Service")
        }
        McLog.d(TAG, "Start VSM Action VSM Enable status:$enableVSM")
        EventEnableVSM(enableVSM).publish()
        val intent = Intent(startService)
        intent.setPackage(application.packageName)

        // The safe cast yields null when the key is missing or not a Boolean, and each use below
        // treats null as false.
        val isInvokedOnAccessibilityStateChange = event.data["triggered_on_accessibility_state_change"] as? Boolean

        // When accessibility is available, scanning is wired through broadcast receivers, and the
        // service receives only a stop intent, and only when an accessibility change triggered
        // this run with VSO registered.
        if (McAccessibilityUtils.isAccessibilityServiceAvailable(application, mAppStateManager)) {
            VSMScanUtils.registerReceivers(mPermissionUtils, application, mLedgerManager, mAppStateManager)
            val stopIntent = buildStopIntent(isInvokedOnAccessibilityStateChange ?: false)
            if (stopIntent != null) {
                mMcServiceInvokeHandler.startForegroundService(
                        McForegroundService.SERVICE_NAME, stopIntent)
            }
        } else {
            // Without accessibility, the init or stop intent built above goes to the foreground
            // service.
            val result = mMcServiceInvokeHandler.startForegroundService(
                    McForegroundService.SERVICE_NAME, intent)
            McLog.d("McServiceHandler",
                    "ActionStartVSMService:Service (" + McForegroundService.SERVICE_NAME +
                            ") started invoked status:"+result)
            // Receivers are dropped only if the service start reported success and this run was an
            // accessibility-triggered one with VSO registered.
            if (result && isAccessibilityVsoRegistered(isInvokedOnAccessibilityStateChange ?: false)) {
                VSMScanUtils.unregisterReceivers()
            }
        }
        // Reached on every path that passed the EULA and onboarding checks, whichever branch ran
        // above.
        McAccessibilityUtils.registerListener(application, Feature.VSO, mAppStateManager)
    }

    companion object
}
