package com.android.mcafee.service.dagger

import com.android.mcafee.service.RealTimeFeatureRequestHandler
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RealTimeFeatureRequestHandlerModule {
    @Provides
    @Singleton
    fun provideRealTimeFeatureRequestHandler(): RealTimeFeatureRequestHandler = RealTimeFeatureRequestHandler()
}
