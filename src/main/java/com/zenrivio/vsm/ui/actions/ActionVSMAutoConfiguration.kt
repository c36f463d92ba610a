package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.events.EventUpdateVSMConfiguration
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import javax.inject.Inject

/**
 * Applies the automatic VSM configuration (EventUpdateVSMAutoConfiguration): real-time scanning of
 * apps needs the VSO feature and a subscription that has not expired, of files also the storage
 * permission; the cloud bounty follows the split and the user; the daily scan is scheduled.
 */
class ActionVSMAutoConfiguration(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSchedulerScanManager: SchedulerScanManager
    @Inject
    lateinit var mPermissionUtils: PermissionUtils
    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mProductSettings: ProductSettings
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mSubscription: Subscription

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        val rtsApp = (mFeatureManager.isFeatureEnabled(Feature.VSO).first as Boolean) && !mSubscription.isSubscriptionExpired
        val rtsFile = rtsApp && mPermissionUtils.isStoragePermissionGranted
        McLog.d(TAG, "auto configuration: rts app $rtsApp, rts file $rtsFile")
        val configuration = EventUpdateVSMConfiguration(rtsFile, rtsApp)
        configuration.setCaveBountyConfiguration(EventUpdateVSMConfiguration.CaveBountyConfig(null, null, null,
            mProductSettings.getBooleanProductSetting(ProductConfig.CAVE_BOUNTY_APPROVED_FROM_SPLIT),
            mAppStateManager.isCaveBountyEnabledByUser))
        configuration.publish()
        mSchedulerScanManager.schedule()
    }

    companion object {
        private const val TAG = "ActionVSMAutoConfiguration"
    }
}
