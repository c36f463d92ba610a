package com.android.mcafee.activation.catalog.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.activation.catalog.CatalogManager
import com.android.mcafee.activation.catalog.cloudservice.CatalogCallBack
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.common.event.EventInvokeAPI
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.purchase.data.Plan
import javax.inject.Inject

/**
 * Fetches the catalog of the event's plan; an event with LiveData gets "status" and "response" back,
 * and on success, when the event names a plan, that plan's PlanDetails under the plan's name.
 */
class ActionCallCatalogApi(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mCatalogManager: CatalogManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        val liveData = (event as? EventCallCatalogApi)?.liveData
        val planName = event.data["planName"] as? String ?: Plan.ADVANCED.planName
        val cacheMode = event.data[EventInvokeAPI.KEY_API_INVOKE_CACHE_MODE] as? APIInvokeCacheMode
            ?: APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH
        val callback = liveData?.let {
            object : CatalogCallBack {
                override fun onSuccess(response: CatalogPlanDetails) {
                    it.postValue(Bundle().apply {
                        putString("status", "success")
                        putParcelable("response", response)
                        (event.data["planName"] as? String)?.let { name ->
                            putSerializable(name, PlanDataUtil.getPlanDetails(name, response))
                        }
                    })
                }

                override fun onFailed(code: String?, message: String?) {
                    it.postValue(Bundle().apply {
                        putString("status", "failure")
                        putString("error_code", code)
                        putString("error_msg", message)
                    })
                }
            }
        }
        mCatalogManager.getCatalogDetails(planName, event.data["planClientCode"] as? String, callback, cacheMode)
    }
}
