package com.android.mcafee.activation.devicesync.dagger

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.activation.devicesync.DeviceSyncManager
import com.android.mcafee.activation.devicesync.DeviceSyncManagerImpl
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides

@Module
class DeviceSyncManagerModule {
    @ActivationScope
    @Provides
    fun getDeviceSyncManager(application: Application, api: SyncApi, appStateManager: AppStateManager,
                             userInfoProvider: UserInfoProvider): DeviceSyncManager =
        DeviceSyncManagerImpl(application, api, appStateManager, userInfoProvider)
}
