/*
 * Runs after EULA acceptance to bring on an antivirus app scan. run injects the dependencies, then
 * either asks for a scan if VSM is already enabled, or, when the ledger states allow it, enables
 * VSM, starts logging and monitoring, and retries the request after five seconds. A request checks
 * a split config string: if it is non-empty, the scan event is published at once, or deferred to
 * an update observer while an update is running; if it is empty, the feature check is retried once
 * after ten seconds. The delayed runnables and the observer all use the injected fields that run
 * sets.
 */
package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.common.event.EventUpdateVSMAutoConfiguration
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfig
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager
import com.zenrivio.vsm.dagger.VSMComponentProvider
import com.zenrivio.vsm.events.EventPerformAVAppScan
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.fw.debug.VSMDebugHandler
import com.zenrivio.vsm.fw.scan.VSMHandler
import com.zenrivio.vsm.storage.ModuleStateManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionPerformAppScanPostEula(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject lateinit var mAppStateManager: AppStateManager
    @Inject lateinit var mModuleStateMgr: ModuleStateManager
    @Inject lateinit var mFeatureManager: FeatureManager
    @Inject lateinit var mLedgerManager: LedgerManager
    @Inject lateinit var mVsmManager: VSMManager
    @Inject lateinit var mSplitConfigManager: SplitConfigManager

    companion object {
        private const val TAG = "ActionPerformAppScanPostEula"
    }

    /**
     * Calls the feature check directly instead of requestAppScan, so an empty config string leads
     * to only one delayed retry, not a loop.
     */
    private val splitUpdateRunnable: Runnable = Runnable {
        McLog.d(
            TAG,
            "Executing split update runnable"
        )
        startAppScanIfFeatureEnabled()
    }

    /**
     * Checks again whether VSM reports enabled when the delay ends, and asks for a scan only in
     * that case.
     */
    private val enableVsmRunnable: Runnable = Runnable {
        McLog.d(TAG, "Executing enable VSM runnable")
        if(mVsmManager.isEnabled) {
            requestAppScan()
        }
    }

    /**
     * Only onCompleted acts: it publishes the scan event and unregisters itself, so a later update
     * completion does not start another scan.
     */
    private val updateObserver = object : VSMUpdateManager.VSMUpdateObserver {
        override fun onStart() {
        }

        override fun onCompleted(vsmUpdateState: VSMUpdateManager.VSMUpdateState?, result: VSMUpdateManager.VSMUpdateResult?) {
            try {
                Command.publish(EventPerformAVAppScan())
                mVsmManager.updateManager.unregisterUpdateObserver(this)
                McLog.d(TAG, "App scan event published from onCompleted")
            } catch (e: java.lang.Exception) {
                McLog.d(TAG, "Error starting app scan from onCompleted")
            }
        }

        override fun onProgress(percent: Float) {
        }

        override fun reportUpdateStatus(scannerStatus: VSMUpdateManager.VSMUpdateScannerStatus?) {
        }
    }

    private fun splitUpdate() {
        // Delay of 10000 ms on the shared background handler.
        BackgroundWorker.getHandler().postDelayed((splitUpdateRunnable), 10000)
    }

    private fun startAppScanIfFeatureEnabled() {
        try {
            // When an update is in progress, the scan waits for the observer's onCompleted instead
            // of running alongside the update; any exception is only logged.
            if(DashboardCardUtils.isFeatureEnabledFromSplit(mSplitConfigManager)) {
                val updateManager = mVsmManager.getUpdateManager()
                if(!updateManager.isProgress) {
                    Command.publish(EventPerformAVAppScan())
                    McLog.d(TAG, "App scan event published")
                } else {
                    McLog.d(TAG, "updateObserver registered")
                    updateManager.registerUpdateObserver(updateObserver)
                }
            }
        } catch (e : Exception) {
            McLog.d(TAG, "Error initiating app scan")
        }
    }

    private fun enableVsm() {
        // The logger and tracer start in a coroutine on the IO dispatcher that is not awaited, so
        // monitoring and the scan-state event go ahead without waiting for them.
        val handler = VSMDebugHandler(mVsmManager!!)
        mVsmManager!!.enable()
        CoroutineScope(Dispatchers.IO).launch {
            handler.startMcsLogger()
            handler.startMcsTracer()
        }
        startVsmMonitoring()
        Command.publish(
            EventVSMScanState(mVsmManager!!, mModuleStateMgr!!.getLastScanTime())
        )
    }

    private fun startVsmMonitoring() {
        VSMHandler.getInstance(application).monitor(mVsmManager!!, mModuleStateMgr!!)
        Command.publish(EventUpdateVSMAutoConfiguration())
    }

    private fun isForceLoggedOut():Boolean {
        // True only when the forced-logout flag is present and the login-success flag is absent.
        return mLedgerManager.isStatePresent("auth0_force_logged_out") && !mLedgerManager.isStatePresent("auth0_log_in_success")
    }

    /**
     * Eligible when the child flow is not blocked, the EULA is accepted, and any of these holds:
     * onboarding step 1 is done, the user was force logged out, onboarding was anonymous, or the
     * user is authenticated. For example, EULA accepted with user_authenticated present and no
     * child flow gives true; without eula_accepted the result is always false.
     */
    private fun isScanEligible(): Boolean {
        val acceptedEula = mLedgerManager.isStatePresent("eula_accepted")
        val oDGuidedStep1 = mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed") || isForceLoggedOut() == true
        val isAuth = mLedgerManager.isStatePresent("anonymous_onboarding_completed") || mLedgerManager.isStatePresent("user_authenticated")
        return (!isChildFlowBlocked() && acceptedEula == true && (oDGuidedStep1 == true || isAuth == true))
    }

    private fun isChildFlowBlocked(): Boolean {
        // A child flow blocks the scan only while the integrated parental-control feature is not
        // visible.
        return mAppStateManager.isChildFlow() && !isParentalControlFeatureEnabled()
    }

    private fun isParentalControlFeatureEnabled(): Boolean {
        return mFeatureManager!!.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)
    }

    private fun requestAppScan() {
        try {
            val autoPerformSmartScan =
                mSplitConfigManager.getProductConfigString(SplitConfig.ANDROID_SHOW_SMART_SCAN)
            // An empty config string is taken as not yet loaded, so the check is deferred by ten
            // seconds.
            if (autoPerformSmartScan.isNotEmpty()) {
                startAppScanIfFeatureEnabled()
            } else {
                McLog.d(TAG, "scheduling split update runnable")
                splitUpdate()
            }
        } catch (e : Exception) {
            McLog.d(TAG, "Error processing app scan request")
        }
    }

    override fun run() {
        super.run()
        try {
            (application as VSMComponentProvider).vsmComponent.inject(this)
            McLog.d(TAG, "request received")
            if (mVsmManager!!.isEnabled) {
                requestAppScan()
            } else if (isScanEligible()) {
                enableVsm()
                McLog.d(TAG, "Scheduling enable VSM runnable")
                // Retries the scan request after 5000 ms, once enable has had time to take effect.
                BackgroundWorker.getHandler().postDelayed((enableVsmRunnable), 5000)
            }
        }catch (e : Exception) {
            McLog.d(TAG, "Error starting app scan")
        }
    }
}
