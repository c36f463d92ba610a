package com.android.mcafee.service

import android.app.Application
import android.content.Intent

/** A feature that runs in the foreground service (real-time scan, Wi-Fi monitoring). */
abstract class RealTimeFeatureImpl(mContext: Application) {
    abstract fun init()

    abstract fun executeAction(action: String?, intent: Intent?)

    abstract fun cleanUp()

    abstract fun isAvailable(): Boolean

    abstract fun registerCallback(realTimeFeatureCallback: RealTimeFeatureCallback)

    abstract fun unregisterCallback()
}
