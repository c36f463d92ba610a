package com.android.mcafee.activation.catalog

import com.android.mcafee.activation.catalog.cloudservice.CatalogCallBack
import com.android.mcafee.common.event.APIInvokeCacheMode

interface CatalogManager {
    fun getCatalogDetails(planName: String, planClientCode: String?, callback: CatalogCallBack?, apiCacheMode: APIInvokeCacheMode)
}
