package com.android.mcafee.service

/** The implementation loaded for each real-time feature. */
class RealTimeFeatureResolver {
    private val impls = HashMap<RealTimeFeatures, RealTimeFeatureImpl>()

    @Synchronized
    fun updateRealTimeFeatureImpl(feature: RealTimeFeatures, impl: RealTimeFeatureImpl) {
        impls[feature] = impl
    }

    @Synchronized
    fun getRealTimeFeatureImpl(feature: RealTimeFeatures): RealTimeFeatureImpl? = impls[feature]

    @Synchronized
    fun removeRealTimeFeatureImpl(feature: RealTimeFeatures): RealTimeFeatureImpl? = impls.remove(feature)
}
