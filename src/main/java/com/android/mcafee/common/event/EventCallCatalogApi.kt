package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/** Fetches the catalog of a plan, or of all plans, answering through the LiveData when one is given. */
class EventCallCatalogApi : EventInvokeAPI {
    val liveData: MutableLiveData<Bundle>?

    constructor(liveData: MutableLiveData<Bundle>, cacheMode: APIInvokeCacheMode) : super(cacheMode) {
        this.liveData = liveData
    }

    constructor(planName: String, cacheMode: APIInvokeCacheMode) : super(cacheMode) {
        liveData = null
        data["planName"] = planName
    }

    constructor(planName: String, liveData: MutableLiveData<Bundle>, cacheMode: APIInvokeCacheMode) : super(cacheMode) {
        this.liveData = liveData
        data["planName"] = planName
    }

    constructor(planName: String, planClientCode: String?, cacheMode: APIInvokeCacheMode) : this(planName, cacheMode) {
        planClientCode?.let { data["planClientCode"] = it }
    }
}
