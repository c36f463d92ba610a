/*
 * Keeps one process-wide VpnRepository, built lazily over the common data repository or injected
 * through setVpnRepository.
 */
package com.zenrivio.android.commondb.vpn

import android.content.Context

import com.zenrivio.android.commondb.vpn.data.VpnRepositoryImpl
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.VpnRepository

object VpnRepositoryFactory {

    @Volatile
    private var cachedRepository: VpnRepository? = null

    fun createVpnRepository(context: Context): VpnRepository {
        // Double-checked locking: the volatile read skips the lock once a repository is cached,
        // and the recheck inside stops two threads each building one. After that, the context
        // argument is ignored.
        return cachedRepository ?: synchronized(this) {
            cachedRepository ?: VpnRepositoryImpl(DBSdkManager.getCommonDataRepository(context)).also {
                cachedRepository = it
            }
        }
    }

    fun getVpnRepository(): VpnRepository? {
        return cachedRepository
    }

    /**
     * Null clears the cache, so the next createVpnRepository call builds a new instance.
     */
    fun setVpnRepository(cdr: VpnRepository?) {
        cachedRepository = cdr
    }
}
