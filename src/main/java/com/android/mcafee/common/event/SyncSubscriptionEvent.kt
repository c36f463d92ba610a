package com.android.mcafee.common.event

/** Syncs the subscription from the backend; a silent sync shows nothing to the user. */
class SyncSubscriptionEvent(
    isSilent: Boolean,
    syncEntitlement: Boolean = false,
    apiInvokeCacheMode: APIInvokeCacheMode = APIInvokeCacheMode.WITH_CACHE
) : EventInvokeAPI(apiInvokeCacheMode) {
    init {
        data["isSilent"] = isSilent
        data["syncEntitlement"] = syncEntitlement
    }
}
