package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** An event asking for an API call; carries the cache mode under "apiInvokeCacheMode". */
open class EventInvokeAPI(cacheMode: APIInvokeCacheMode) : Event() {
    init {
        setInvokeCacheMode(cacheMode)
    }

    fun setInvokeCacheMode(cacheMode: APIInvokeCacheMode) {
        data[KEY_API_INVOKE_CACHE_MODE] = cacheMode
    }

    companion object {
        const val KEY_API_INVOKE_CACHE_MODE = "apiInvokeCacheMode"
    }
}
