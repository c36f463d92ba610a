/*
 * Hands the injected singleton WifiRealTimeFeatureImpl to whoever asks this RealTimeFeatureBuilder
 * for its real-time feature.
 */
package com.zenrivio.wifi

import com.android.mcafee.service.RealTimeFeatureBuilder
import com.android.mcafee.service.RealTimeFeatureImpl

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WifiRealTimeFeatureBuilder @Inject constructor(var wifiRealTimeFeatureImpl: WifiRealTimeFeatureImpl) : RealTimeFeatureBuilder {
    override fun getRealTimeFeatureImpl() : RealTimeFeatureImpl {
        return wifiRealTimeFeatureImpl
    }
}
