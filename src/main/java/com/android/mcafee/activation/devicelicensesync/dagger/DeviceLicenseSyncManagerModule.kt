package com.android.mcafee.activation.devicelicensesync.dagger

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.devicelicensesync.DeviceLicenseSyncManager
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides

@Module
class DeviceLicenseSyncManagerModule {
    @Provides
    fun getDeviceLicenseSyncManager(application: Application, api: SyncApi, appStateManager: AppStateManager) =
        DeviceLicenseSyncManager(application, api, appStateManager)
}
