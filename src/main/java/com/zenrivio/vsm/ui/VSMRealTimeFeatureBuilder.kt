package com.zenrivio.vsm.ui

import com.android.mcafee.service.RealTimeFeatureBuilder
import com.android.mcafee.service.RealTimeFeatureImpl

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single injected instance; every call returns the same VSMRealTimeFeatureImpl.
 */
@Singleton
class VSMRealTimeFeatureBuilder @Inject constructor(var vsmRealTimeFeatureImpl: VSMRealTimeFeatureImpl) : RealTimeFeatureBuilder {
    override fun getRealTimeFeatureImpl() : RealTimeFeatureImpl {
        return vsmRealTimeFeatureImpl
    }
}
