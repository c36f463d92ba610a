/*
 * Hands out the real-time feature builder for a feature: WIFI gets the Wi-Fi builder and every
 * other value gets the VSM builder. Each builder is taken from its Dagger Lazy on first request
 * and then kept in a field, so later calls return that same instance.
 */
package com.android.mcafee.factory

import com.android.mcafee.service.RealTimeFeatureBuilder
import com.android.mcafee.service.RealTimeFeatures
import com.zenrivio.vsm.ui.VSMRealTimeFeatureBuilder
import com.zenrivio.wifi.WifiRealTimeFeatureBuilder
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RealTimeFeatureBuilderFactory @Inject constructor(
    private val wifiFeatureBuilderProvider: Lazy<WifiRealTimeFeatureBuilder>,
    private val vsmFeatureBuilderProvider: Lazy<VSMRealTimeFeatureBuilder>) {

    private var wifiFeatureBuilder: WifiRealTimeFeatureBuilder? = null
    private var vsmFeatureBuilder: VSMRealTimeFeatureBuilder? = null

    fun getRealTimeFeatureBuilder(feature: RealTimeFeatures): RealTimeFeatureBuilder? {
        return when (feature) {
            RealTimeFeatures.WIFI -> {
                // The Elvis operator calls the provider only while the field is null and keeps the
                // first instance afterwards.
                wifiFeatureBuilder = wifiFeatureBuilder ?: wifiFeatureBuilderProvider.get()
                wifiFeatureBuilder
            }
            else -> {
                vsmFeatureBuilder = vsmFeatureBuilder ?: vsmFeatureBuilderProvider.get()
                vsmFeatureBuilder
            }
        }
    }
}
