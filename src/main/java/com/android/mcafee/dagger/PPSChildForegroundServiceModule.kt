/*
 * Registers a dagger.android injector so that PPSChildForegroundService, which Android
 * instantiates itself, can receive @Inject members.
 */
package com.android.mcafee.dagger

import com.android.mcafee.service.PPSChildForegroundService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PPSChildForegroundServiceModule {

    @ContributesAndroidInjector
    abstract fun contributePPSChildForegroundService(): PPSChildForegroundService

}
