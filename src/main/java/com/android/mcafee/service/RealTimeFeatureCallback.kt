package com.android.mcafee.service

/** How a real-time feature tells the service hosting it what it did. */
interface RealTimeFeatureCallback {
    fun onRealTimeFeatureInitialized(feature: RealTimeFeatures)

    /** [cleanedUp] is true when the action stopped the feature. */
    fun onRealTimeFeatureActionExecuted(feature: RealTimeFeatures, cleanedUp: Boolean)
}
