package com.android.mcafee.common.event

/** Syncs the features the user is entitled to from the backend. */
class EventSyncEntitlement(cacheMode: APIInvokeCacheMode = APIInvokeCacheMode.WITH_CACHE) : EventInvokeAPI(cacheMode)
