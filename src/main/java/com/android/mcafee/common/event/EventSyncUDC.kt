/*
 * An API-invoke event that starts in WITH_CACHE mode; the one-argument constructor replaces that
 * with the given cache mode.
 */
package com.android.mcafee.common.event

class EventSyncUDC : EventInvokeAPI {

    constructor() : super(APIInvokeCacheMode.WITH_CACHE) {

    }

    constructor(apiCacheMode: APIInvokeCacheMode) : this() {

        setInvokeCacheMode(apiCacheMode)
    }
}
