package com.android.mcafee.service

interface RealTimeFeatureBuilder {
    fun getRealTimeFeatureImpl(): RealTimeFeatureImpl
}
