package com.android.mcafee.network

import android.app.Application
import com.zenrivio.android.debug.McLog
import java.io.File
import javax.inject.Inject
import okhttp3.Cache

class NetworkCache @Inject constructor() {

    companion object {
        /**
         * lock object for thread safety
         */
        private val lock = Any()
    }

    /**
     * cache reference
     */
    private var cache: Cache? = null

    /**
     * iterate over available cache URL and removes them
     *
     * @param application : application context for removing cache
     * @param arrayEndPoint : endpoint list if clearCached is false
     * @param clearCache - if true will clear all cached url
     */
    private fun removeMatchingCachedUrls(
        application: Application,
        arrayEndPoint: Array<String>,
        clearCache: Boolean
    ) {
        // Only NoSuchElementException is caught here; any other exception reaches the caller.
        try {
            val iterator = getApiCachePath(application).urls()
            McLog.d("NetworkCache", "removeCachedData urls to be removed : ${arrayEndPoint.contentToString()}")
            while (iterator.hasNext()) {
                val url = iterator.next()
                McLog.d("NetworkCache", "removeCachedData : $url")
                // Matching is by substring, so one endpoint can remove several URLs; with
                // clearCache false and no endpoints, nothing is removed.
                if (clearCache || arrayEndPoint.any { url.contains(it) }) {
                    // Removing through the iterator evicts the entry from the cache.
                    iterator.remove()
                    McLog.d("NetworkCache", "removeCachedData removed url : $url")
                }
            }
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
    }

    /**
     * @return Cache of retrofit
     */
    fun getApiCachePath(application: Application): Cache {
        if (cache != null) {
            return cache!!
        }
        // Created on first use and reused afterwards; the size limit is 10 * 1024 * 1024 =
        // 10,485,760 bytes under cacheDir/okhttp-cache.
        cache = Cache(File(application.cacheDir, "okhttp-cache"), 10 * 1024 * 1024) //10MB
        return cache!!
    }

    /**
     * remove retrofit api cached data
     *
     * @param application : application context for removing cache
     * @param arrayEndPoint : endpoint list if cleanCachedData is false
     * @param cleanCachedData - if true will clear all cached urls
     */
    fun removeCachedData(
        application: Application,
        arrayEndPoint: Array<String> = arrayOf(),
        cleanCachedData: Boolean = false
    ) {
        // The lock lives in the companion, so removals are serialized across all instances.
        synchronized(lock) {
            removeMatchingCachedUrls(application, arrayEndPoint, cleanCachedData)
        }
    }

}
