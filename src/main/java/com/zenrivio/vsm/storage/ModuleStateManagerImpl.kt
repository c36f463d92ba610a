package com.zenrivio.vsm.storage

import android.app.Application
import com.zenrivio.android.sdk.commondb.DBSdkManager

/** Reads the last scan time the scans keep in the common data repository. */
class ModuleStateManagerImpl(private val application: Application) : ModuleStateManager {
    override fun getLastScanTime(): Long =
        DBSdkManager.getCommonDataRepository(application).getLastScanTime() ?: 0L
}
