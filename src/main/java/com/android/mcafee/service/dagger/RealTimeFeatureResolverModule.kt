package com.android.mcafee.service.dagger

import com.android.mcafee.service.RealTimeFeatureResolver
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RealTimeFeatureResolverModule {
    @Provides
    @Singleton
    fun provideRealTimeFeatureResolver(): RealTimeFeatureResolver = RealTimeFeatureResolver()
}
