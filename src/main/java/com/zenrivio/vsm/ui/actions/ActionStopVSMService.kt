/*
 * Turns virus scanning off as an asynchronous event-bus action. After injection it does nothing
 * when the user was logged out by force, or when the app label equals CHILD_APP_NAME and parental
 * control is not visible. Otherwise it publishes EventEnableVSM(false), then either unregisters
 * scan receivers or sends a stop intent to the foreground service, depending on whether the
 * accessibility service is available. It ends by unregistering the VSO accessibility listener.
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
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.events.EventEnableVSM
import com.zenrivio.vsm.ui.utils.VSMScanUtils

import javax.inject.Inject

class ActionStopVSMService(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mMcServiceInvokeHandler: McServiceInvokeHandler

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    /**
     * Uses the localized label resource when labelRes is non-zero, and falls back to the
     * non-localized label when it is 0.
     */
    private fun getAppLabel(): String {
        val application = application
        val applicationInfo = application.applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else application.getString(stringId)
    }

    /**
     * Identifies the companion build by comparing its visible label, not the package or the flow
     * state.
     */
    private val isCompanionAppLabel: Boolean
        get() = getAppLabel() == CHILD_APP_NAME

    private val isCompanionWithoutParentalControl: Boolean
        get() = isCompanionAppLabel && !isParentalControlFeatureEnabled()

    /**
     * True only when the forced logout state is present and no later login success state is.
     */
    fun isForceLoggedOut(): Boolean = mLedgerManager.isStatePresent("auth0_force_logged_out") &&
            !mLedgerManager.isStatePresent("auth0_log_in_success")

    fun isParentalControlFeatureEnabled(): Boolean = featureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        // Returning here also skips publishing EventEnableVSM(false), so scanning is not marked
        // disabled.
        if (isForceLoggedOut() || isCompanionWithoutParentalControl) return

        val stopIntent = Intent("com.zenrivio.pps.vsm.action.stop")
        stopIntent.setPackage(application.packageName)

        // Published before the service or receiver work, whatever that work then returns.
        EventEnableVSM(false).publish()

        // Takes the same accessibility test as the start action, so scanning is turned off the
        // same way it was turned on.
        if (McAccessibilityUtils.isAccessibilityServiceAvailable(application, mAppStateManager)) {
            VSMScanUtils.unregisterReceivers()
        } else {
            val result = mMcServiceInvokeHandler.startForegroundService(
                    McForegroundService.SERVICE_NAME, stopIntent)
            McLog.d("McServiceHandler",
                    "ActionStopVSMService:Service (" + McForegroundService.SERVICE_NAME +
                            ") started invoked status:"+result)
        }
        // Runs on both branches, undoing the listener that the start action registers.
        McAccessibilityUtils.unRegisterListener(application, Feature.VSO)
    }

    companion object {
        const val CHILD_APP_NAME = "McAfee Companion"
    }
}
