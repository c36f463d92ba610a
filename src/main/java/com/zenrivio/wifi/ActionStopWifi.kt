/*
 * Stops Safe Wi-Fi monitoring as an asynchronous action. run injects the dependencies, then
 * returns early for a child account when parental control isn't visible. Otherwise it stops the
 * Wi-Fi dispatcher directly if the accessibility service is available, or sends a stop intent to
 * the foreground service if not, and then unregisters the Safe Wi-Fi accessibility listener.
 */
package com.zenrivio.wifi

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.service.McServiceInvokeHandler
import com.android.mcafee.service.impl.McForegroundService
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.McAccessibilityUtils
import com.zenrivio.wifi.dagger.WifiComponentProvider
import javax.inject.Inject

class ActionStopWifi(application: Application, event: Event) : AndroidActionASync(application, event) {

    /**
     * These lateinit fields are set only by the inject call in run, so reading them earlier
     * throws.
     */
    @Inject
    internal lateinit var mMcServiceInvokeHandler: McServiceInvokeHandler

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var featureManager: FeatureManager

    private fun stopWifiWhenInitialized() {
        val instance: WifiServiceHandler? = WifiScanUtils.getWifiServiceHandler(application, mAppStateManager, mAppLocalStateManager, true)
        // If the handler is null, nothing is stopped or cleaned up here. Otherwise both steps wait
        // until the handler reports that it is initialized.
        instance?.executeWhenInitialized {
            instance.mWiFiStateDispatcher.stop()
            WifiScanUtils.cleanUp(application)
        }
    }

    private fun isParentalControlFeatureEnabled() = featureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)

    private fun isChildFlowWithoutParentalControl() = mAppStateManager.isChildFlow() && !isParentalControlFeatureEnabled()

    override fun run() {
        super.run()
        (application as WifiComponentProvider).provideWifiComponent().inject(this)

        if (isChildFlowWithoutParentalControl()) {
            //Here parental control feature is not integrated hence Safe Wifi will not work in kids flow.
            return
        }
        val intent = Intent("com.zenrivio.pps.wifi.action.stop")
        // Setting the package keeps the intent within this app.
        intent.setPackage(application.packageName)
        if (McAccessibilityUtils.isAccessibilityServiceAvailable(application, mAppStateManager)) {
            stopWifiWhenInitialized()
        } else {
            mMcServiceInvokeHandler.startForegroundService(McForegroundService.SERVICE_NAME, intent)
        }
        // This runs after either branch but is skipped by the early return.
        McAccessibilityUtils.unRegisterListener(application, Feature.SAFE_WIFI)
    }
}
