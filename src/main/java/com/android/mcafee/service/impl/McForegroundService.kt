package com.android.mcafee.service.impl

import android.content.Intent
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.service.ForegroundService
import com.android.mcafee.service.RealTimeFeatureCallback
import com.android.mcafee.service.RealTimeFeatureRequestHandler
import com.android.mcafee.service.RealTimeFeatureResolver
import com.android.mcafee.service.RealTimeFeatures
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * The foreground service that hosts the real-time features. Each start intent's action names a
 * feature; the feature is loaded and initialized on first use and handed the action. The service
 * stops once every feature has cleaned up and no request is pending.
 */
abstract class McForegroundService : ForegroundService(), RealTimeFeatureCallback {

    @Inject
    lateinit var realTimeFeatureResolver: RealTimeFeatureResolver

    @Inject
    lateinit var mAppStateManager: com.android.mcafee.storage.AppStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mRealTimeFeatureRequestHandler: RealTimeFeatureRequestHandler

    private val lastAction = HashMap<RealTimeFeatures, String>()

    /** Puts the implementation of [realTimeFeatures] into [realTimeFeatureResolver]. */
    abstract fun loadFeatureImpl(realTimeFeatures: RealTimeFeatures)

    override fun getServiceName(): String = SERVICE_NAME

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        val action = intent?.action
        val feature = RealTimeFeatures.fromAction(action) ?: return result
        mRealTimeFeatureRequestHandler.addNewRequest(
            feature, action!!, intent.getBooleanExtra("started_through_alarm", false))
        var impl = realTimeFeatureResolver.getRealTimeFeatureImpl(feature)
        if (impl == null) {
            loadFeatureImpl(feature)
            impl = realTimeFeatureResolver.getRealTimeFeatureImpl(feature)
            impl?.registerCallback(this)
            impl?.init()
        }
        if (impl == null) {
            McLog.w(getLogTag(), "No implementation for $feature")
            mRealTimeFeatureRequestHandler.completeRequestStatus(feature, action)
            stopWhenIdle()
            return result
        }
        synchronized(lastAction) { lastAction[feature] = action }
        impl.executeAction(action, intent)
        return START_STICKY
    }

    override fun onRealTimeFeatureInitialized(feature: RealTimeFeatures) {
        McLog.d(getLogTag(), "$feature initialized")
    }

    override fun onRealTimeFeatureActionExecuted(feature: RealTimeFeatures, cleanedUp: Boolean) {
        synchronized(lastAction) { lastAction.remove(feature) }?.let {
            mRealTimeFeatureRequestHandler.completeRequestStatus(feature, it)
        }
        if (cleanedUp) {
            realTimeFeatureResolver.removeRealTimeFeatureImpl(feature)?.unregisterCallback()
            stopWhenIdle()
        }
    }

    private fun stopWhenIdle() {
        val anyFeatureLoaded = RealTimeFeatures.values().any { realTimeFeatureResolver.getRealTimeFeatureImpl(it) != null }
        if (!anyFeatureLoaded && !mRealTimeFeatureRequestHandler.isAnyRequestPending()) {
            McLog.d(getLogTag(), "No feature running, stopping")
            stopService()
        }
    }

    override fun onDestroy() {
        RealTimeFeatures.values().forEach { feature ->
            realTimeFeatureResolver.removeRealTimeFeatureImpl(feature)?.let {
                it.unregisterCallback()
                it.cleanUp()
            }
        }
        mRealTimeFeatureRequestHandler.completePendingRequests()
        super.onDestroy()
    }

    companion object {
        const val SERVICE_NAME = "McForegroundService"
    }
}
