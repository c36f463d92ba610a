package com.android.mcafee.service.dagger

import android.app.Application
import com.android.mcafee.service.McServiceInvokeHandler
import com.android.mcafee.service.PPSChildForegroundService
import com.android.mcafee.service.impl.McForegroundService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class McServiceInvokeHandlerModule {
    /** The foreground service name answers to the app's one foreground service. */
    @Provides
    @Singleton
    fun provideMcServiceInvokeHandler(application: Application): McServiceInvokeHandler =
        McServiceInvokeHandler(application, mapOf(McForegroundService.SERVICE_NAME to PPSChildForegroundService::class.java))
}
