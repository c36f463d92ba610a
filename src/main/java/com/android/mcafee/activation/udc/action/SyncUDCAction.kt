/*
 * Runs the UDC sync as an asynchronous event action, but only when any credit or personal data
 * cleanup feature check passes. Its dependencies come from the activation component and are
 * injected inside run before any check.
 */
package com.android.mcafee.activation.udc.action

import android.app.Application

import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.udc.UDCManager
import com.android.mcafee.entitlement.EntitledFeatures
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.zenrivio.android.debug.McLog

import javax.inject.Inject

class SyncUDCAction(application: Application, aEvent: Event) : AndroidActionASync(application, aEvent) {
    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mUDCManagerImpl: UDCManager
    @Inject
    lateinit var mEntitledFeatures: EntitledFeatures

    companion object {
        private const val TAG = "SyncUDCAction"
    }

    /**
     * Passes the four credit features to FeatureManager as one list, and FeatureManager decides
     * how their visibility is combined.
     */
    private fun isCreditVisible() : Boolean {
        return mFeatureManager.isFeaturesVisible(
            listOf(Feature.CREDIT_MONITORING, Feature.CREDIT_SCORE, Feature.CREDIT_LOCK, Feature.CREDIT_REPORT))
    }

    private fun isDataCleanupVisible(): Boolean {
        return mFeatureManager.isFeaturesVisible(
            listOf(Feature.PERSONAL_DATA_CLEANUP_MANUAL, Feature.PERSONAL_DATA_CLEANUP))
    }

    private fun shouldSyncUDC() : Boolean {
         return isDataCleanupVisible() || isCreditVisible();
    }

    override fun run() {
        super.run()
        (getApplication() as ActivationComponentProvider).getActivationComponent().inject(this)
        if(shouldSyncUDC()){
            McLog.d(TAG, "Sync UDC Action is invoked")
            mUDCManagerImpl.syncUDC()
        }
    }
}
