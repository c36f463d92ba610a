package com.android.mcafee.common.event

/** Whether an API call may answer from its cache. */
enum class APIInvokeCacheMode {
    WITH_CACHE, WITH_CACHE_FORCE_REFRESH;

    /** A forced refresh goes to the server whatever is cached. */
    fun isCacheNotRequired(): Boolean = this == WITH_CACHE_FORCE_REFRESH
}
