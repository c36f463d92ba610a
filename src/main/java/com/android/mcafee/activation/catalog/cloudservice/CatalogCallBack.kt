package com.android.mcafee.activation.catalog.cloudservice

import com.android.mcafee.purchase.data.CatalogPlanDetails

interface CatalogCallBack {
    fun onSuccess(response: CatalogPlanDetails)

    fun onFailed(code: String?, message: String?)
}
