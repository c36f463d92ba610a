/*
 * Builds one ScamGuardRepositoryImpl from the three DAOs of the encrypted ScamDataBase and the
 * common data repository, and caches it with double-checked locking.
 */
package com.zenrivio.android.commondb.scamguard

import android.content.Context
import com.zenrivio.android.commondb.wifi.data.ScamGuardRepositoryImpl
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.ScamGuardRepository

object ScamGuardRepositoryFactory {

    @Volatile var scamGuardRepository: ScamGuardRepository? = null

    fun createScamGuardRepository(context: Context): ScamGuardRepository {
        return scamGuardRepository ?: synchronized(this) {
            scamGuardRepository?.let { return it }
            // Only the first getInstance pauses, generates the key and opens the database; the
            // next two calls reuse the cached instance, and an open that fails throws before
            // anything is cached.
            val maliciousDao = ScamGuardDbUtils.getInstance(context).maliciousDao()
            val totalCountDao = ScamGuardDbUtils.getInstance(context).totalCountDao()
            val maliciousHistoryDao = ScamGuardDbUtils.getInstance(context).maliciousHistoryDao()
            ScamGuardRepositoryImpl(
                maliciousDao,
                totalCountDao,
                maliciousHistoryDao,
                DBSdkManager.getCommonDataRepository(context)
            ).also {
                scamGuardRepository = it
            }
        }
    }
}
