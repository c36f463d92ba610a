/*
 * Runs as an async event action that decides whether the safe Wi-Fi service and its real-time scan
 * are started or stopped. After injecting its dependencies, run returns early in a restricted
 * child flow, and it acts only when the EULA is accepted and the user is authenticated or
 * anonymously onboarded. With the accessibility service available, it obtains a WifiServiceHandler
 * and, once that handler is initialized, either waits for background initialization to start the
 * Wi-Fi state dispatcher or stops the dispatcher and cleans up. Accessibility-change intents are
 * sent through the foreground service after that work, and the accessibility listener for
 * SAFE_WIFI is registered or removed to match the feature state.
 */
package com.zenrivio.wifi

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.service.McServiceInvokeHandler
import com.android.mcafee.service.impl.McForegroundService
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.McAccessibilityUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.wifi.dagger.WifiComponentProvider
import javax.inject.Inject

class ActionInitWifi internal constructor(
    application: Application,
    event: Event
) :
    AndroidActionASync(application, event) {
    /**
     * These lateinit fields are filled only by the inject call in run; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    internal lateinit var mMcServiceInvokeHandler: McServiceInvokeHandler

    /**
     * A null ledger gives false, because a null result compared with true is false.
     */
    private fun isOnboardedOrAuthenticated(ledgerManager: LedgerManager?): Boolean {
        return ledgerManager?.isStatePresent("anonymous_onboarding_completed") == true ||
                ledgerManager?.isStatePresent("user_authenticated") == true

    }

    /**
     * Returns an intent only for calls triggered by an accessibility state change while SAFE_WIFI
     * is registered with the accessibility utilities; for example, (false, true) with SAFE_WIFI
     * registered yields the accessibility_off intent, and any call with the second argument false
     * yields null.
     */
    private fun createAccessibilityIntent(
        isAccessibilityOn: Boolean, isInvokedOnAccessibilityStateChange: Boolean
    ): Intent? {
        return if (isInvokedOnAccessibilityStateChange &&
            McAccessibilityUtils.isFeatureRegistered(Feature.SAFE_WIFI)
        ) {
            var intent: Intent
            if (isAccessibilityOn) {
                intent = Intent("com.zenrivio.pps.wifi.action.accessibility_on")
            } else {
                intent = Intent("com.zenrivio.pps.wifi.action.accessibility_off")
            }
            // Limits delivery to this application's own package.
            intent.setPackage(application.packageName)
            intent
        } else {
            null
        }
    }

    /**
     * A child flow is restricted only while the integrated parental control feature is not
     * visible; a child flow with it visible goes on as normal.
     */
    private fun isChildFlowRestricted(): Boolean {
        return mAppStateManager.isChildFlow && !isParentalControlFeatureEnabled
    }

    private fun isEulaAccepted(ledgerManager: LedgerManager?): Boolean {
        return ledgerManager?.isStatePresent("eula_accepted") == true
    }

    /**
     * If getWifiServiceHandler returns null, nothing runs, and the accessibility intent is not
     * sent either.
     */
    private fun startRealTimeScanWithIntent(wifiAccessibilityServiceTurnedOnIntent: Intent?) {
        val wifiServiceToInit = WifiScanUtils.getWifiServiceHandler(
            application, mAppStateManager,
            mAppLocalStateManager
        )
        wifiServiceToInit?.executeWhenInitialized(Runnable {
            registerRealTimeScanInit(
                wifiServiceToInit,
                this@ActionInitWifi,
                wifiAccessibilityServiceTurnedOnIntent
            )
        })
    }

    /**
     * Two waits are chained: the handler's own initialization, then its background initializer;
     * the ledger is checked again at that point, using the initializer's ledger rather than
     * mLedgerManager.
     */
    private fun registerRealTimeScanInit(
        wifiServiceToInit: WifiServiceHandler,
        actionInitWifi: ActionInitWifi,
        wifiAccessibilityServiceTurnedOnIntent: Intent?
    ) {
        wifiServiceToInit.mBackgroundInitializer.register(object :
            BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() {
                try {
                    McLog.d("ActionInitWifi", "start Real Time Scan")
                    val ledgerManager = wifiServiceToInit.mBackgroundInitializer.mLedgerManager
                    if (actionInitWifi.isOnboardedOrAuthenticated(ledgerManager) &&
                        actionInitWifi.isEulaAccepted(ledgerManager)
                    ) {
                        wifiServiceToInit.mWiFiStateDispatcher.init()
                    }
                    // The intent is sent even when the ledger check skipped dispatcher init.
                    if (wifiAccessibilityServiceTurnedOnIntent != null) {
                        actionInitWifi.mMcServiceInvokeHandler.startForegroundService(
                            McForegroundService.SERVICE_NAME,
                            wifiAccessibilityServiceTurnedOnIntent
                        )
                    }
                } catch (e: Exception) {
                    McLog.d(
                        "ActionInitWifi",
                        "Error starting scan"
                    )
                }
            }
        })
    }

    /**
     * Checks visibility, not enablement, of the parental control feature.
     */
    private val isParentalControlFeatureEnabled: Boolean
        get() = featureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)

    private fun stopRealTimeScanWithIntent(
        wifiAccessibilityServiceNotAvalilableIntent: Intent?
    ) {
        val wifiServiceToInit = WifiScanUtils.getWifiServiceHandler(
            application, mAppStateManager,
            mAppLocalStateManager, true
        )
        wifiServiceToInit?.executeWhenInitialized(Runnable {
            stopRealTimeScanInit(
                wifiServiceToInit,
                this@ActionInitWifi, wifiAccessibilityServiceNotAvalilableIntent
            )
        })
    }

    private fun stopRealTimeScanInit(
        wifiServiceToInit: WifiServiceHandler,
        actionInitWifi: ActionInitWifi,
        wifiAccessibilityServiceNotAvalilableIntent: Intent?
    ) {
        // The dispatcher is stopped before cleanup, and the intent goes out last.
        wifiServiceToInit.mWiFiStateDispatcher.stop()
        WifiScanUtils.cleanUp(actionInitWifi.application)
        if (wifiAccessibilityServiceNotAvalilableIntent != null) {
            actionInitWifi.mMcServiceInvokeHandler.startForegroundService(
                McForegroundService.SERVICE_NAME,
                wifiAccessibilityServiceNotAvalilableIntent
            )
        }
    }

    private fun dispatchAccessibilityOffIntent(
        wifiAccessibilityServiceTurnedOffIntent: Intent?
    ) {
        val wifiServiceToInit = WifiScanUtils.getWifiServiceHandler(
            application, mAppStateManager,
            mAppLocalStateManager, true
        )
        wifiServiceToInit?.executeWhenInitialized(Runnable {
            cleanUpAndSendIntent(
                this@ActionInitWifi,
                wifiAccessibilityServiceTurnedOffIntent
            )
        })
    }

    /**
     * Unlike stopRealTimeScanInit, this path does not stop the dispatcher; it only cleans up and
     * forwards the accessibility-off intent.
     */
    private fun cleanUpAndSendIntent(
        actionInitWifi: ActionInitWifi,
        wifiAccessibilityServiceTurnedOffIntent: Intent?
    ) {
        WifiScanUtils.cleanUp(actionInitWifi.application)
        if (wifiAccessibilityServiceTurnedOffIntent != null) {
            actionInitWifi.mMcServiceInvokeHandler.startForegroundService(
                McForegroundService.SERVICE_NAME,
                wifiAccessibilityServiceTurnedOffIntent
            )
        }
    }

    override fun run() {
        super.run()

        (this.application as WifiComponentProvider).provideWifiComponent().inject(this)

        if (isChildFlowRestricted()) {
            return
        }

        // Gate: EULA accepted AND (user authenticated OR anonymous onboarding completed);
        // otherwise run does nothing further, including listener registration.
        val isOnboardedOrAuthenticated = mLedgerManager.isStatePresent("anonymous_onboarding_completed")
        if (mLedgerManager.isStatePresent("eula_accepted")
            && (mLedgerManager.isStatePresent("user_authenticated") || isOnboardedOrAuthenticated)
        ) {

            // Defaults to the stop action and switches to start only when the first value of the
            // feature check is true.
            var mWiFiServiceIntent = Intent("com.zenrivio.pps.wifi.action.stop")
            // Start or stop the safe Wi-Fi service depending on whether the feature is enabled
            var isWifiEnabled = false

            if (featureManager.isFeatureEnabled(Feature.SAFE_WIFI).first) {
                mWiFiServiceIntent = Intent("com.zenrivio.pps.wifi.action.start")
                isWifiEnabled = true
            }
            mWiFiServiceIntent.setPackage(application.packageName)
            // A missing or non-Boolean value counts as false.
            val isInvokedOnAccessibilityStateChange =
                event.data["triggered_on_accessibility_state_change"] as? Boolean ?: false

            if (McAccessibilityUtils.isAccessibilityServiceAvailable(application, mAppStateManager)) {
                val wifiAccessibilityServiceTurnedOnIntent =
                    createAccessibilityIntent(true, isInvokedOnAccessibilityStateChange)
                // Example: accessibility available, feature enabled, not triggered by a state
                // change: the intent is null, so the real-time scan starts with no extra
                // foreground intent; mWiFiServiceIntent is not sent on this branch.
                if (isWifiEnabled) {
                    startRealTimeScanWithIntent(wifiAccessibilityServiceTurnedOnIntent)
                } else {
                    stopRealTimeScanWithIntent(wifiAccessibilityServiceTurnedOnIntent)
                }
            } else {
                // Without accessibility, a state-change call with SAFE_WIFI registered sends the
                // off intent after cleanup; every other call sends the start or stop intent
                // straight to the foreground service.
                if (isInvokedOnAccessibilityStateChange && McAccessibilityUtils.isFeatureRegistered(Feature.SAFE_WIFI)) {
                    val wifiAccessibilityServiceTurnedOffIntent =
                        createAccessibilityIntent(false, true)
                    dispatchAccessibilityOffIntent(wifiAccessibilityServiceTurnedOffIntent)
                } else {
                    mMcServiceInvokeHandler.startForegroundService(
                        McForegroundService.SERVICE_NAME,
                        mWiFiServiceIntent
                    )
                }
            }

            // Runs on every branch once the gate passes, so the accessibility listener always
            // follows the feature's enabled state.
            if(isWifiEnabled) {
                McAccessibilityUtils.registerListener(application, Feature.SAFE_WIFI, mAppStateManager);
            } else {
                McAccessibilityUtils.unRegisterListener(application, Feature.SAFE_WIFI);
            }
        }
    }

    companion object {
    }
}
