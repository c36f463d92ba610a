/*
 * Fetches catalog plan details for one client code through a Retrofit service and routes the
 * asynchronous result. getCatalogDetails checks connectivity, may clear the cached catalog path,
 * picks a client code and hands it to callCatalogApi, which enqueues the request. A successful
 * free-plan response becomes the anonymous feature definition and schedules a refresh from the
 * product TTL setting. Any other plan is stored in app state by plan family and passed to the
 * callback. Every failure goes through notifyFailure to the callback, an event and analytics,
 * while execute is the scheduled-refresh entry that reruns the catalog chain.
 */
package com.android.mcafee.activation.catalog

import android.app.Application
import com.android.mcafee.activation.appconfig.cloudservice.TTLMap
import com.android.mcafee.activation.catalog.cloudservice.CatalogApiService
import com.android.mcafee.activation.catalog.cloudservice.CatalogCallBack
import com.android.mcafee.activation.catalog.event.EventApiFailure
import com.android.mcafee.activation.catalog.event.EventApiSuccess
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.activation.scheduler.ScheduledRefreshHandler
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainListener
import com.android.mcafee.chain.common.CommonChainBuilder
import com.android.mcafee.chain.common.impl.CatalogAPIChainForAllPlanTask
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.Flow
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each getCatalogDetails call passes this object to a new ScheduledRefreshHandler, so execute and
 * getNotificationKey serve that handler as its ScheduledRefresh.
 */
class CatalogManagerImpl(
    private val mApplication: Application,
    private val mService: CatalogApiService,
    private val mAppStateManager: AppStateManager,
    private val mFeatureManager: FeatureManager,
    private val mNetworkCache: NetworkCache,
    private val mLedgerManager: LedgerManager,
    private val mProductSettings: ProductSettings
) : CatalogManager, ScheduledRefresh {

    companion object {
        const val TAG = "CatalogManager"
    }

    /**
     * Client codes sent to or matched against the catalog service; only FREE and the paid entries
     * are ever requested, while the trial entries are used only to sort responses in
     * cachePlanDetails.
     */
    private enum class PlanWithName(val planName: String) {
        FREE("20001_UNLIMITED_BASE_FREE"),
        TOTAL_PROTECTION_TRIAL("535_7DAY_BASE_TRIAL"),
        TOTAL_PROTECTION_PAID("535_1YEAR_BASE_PERPETUAL"),
        BASIC_TRIAL("655_7DAY_BASE_TRIAL"),
        BASIC_PAID("655_1YEAR_BASE_PERPETUAL"),
        ADVANCE_PLUS_TRIAL("663_7DAY_BASE_TRIAL"),
        ADVANCE_PLUS_PAID("663_1YEAR_BASE_PERPETUAL"),
        SAMSUNG_BASIC_PAID("537_1YEAR_PERPETUAL_BASE_PAID_AR")
    }

    /**
     * planName is the client code actually requested; sourcePlanName is only a label carried into
     * success and failure events.
     */
    private fun callCatalogApi(
        planName: String,
        callback: CatalogCallBack?,
        sourcePlanName: String,
        scheduler: ScheduledRefreshHandler
    ) {
        McLog.d(TAG, "callCatalogApi planName:$planName,src:$sourcePlanName")
        // The call and its URL are read before enqueue, so a failure report still carries the URL
        // when no response ever arrives.
        val response: Call<CatalogPlanDetails> =
            mService.getCatalogDetails(planName, mAppStateManager.getChannelClientCode())
        val urlWithParams = response.request().url.toString()
        //The above line is the url used to call API service
        val hitLabel = response.request().url.toString()
        response.enqueue(object : Callback<CatalogPlanDetails> {
            override fun onFailure(call: Call<CatalogPlanDetails>, t: Throwable) {
                McLog.d(TAG, "onFailure notified:$t")
                // A transport failure has no HTTP status, so the fixed code "100" is reported,
                // with "Internet Failure" when the throwable has no message, and no response or
                // body.
                notifyFailure(sourcePlanName, planName,
                    "100", t.message ?: "Internet Failure", urlWithParams,
                    hitLabel, null, "", callback)
            }

            override fun onResponse(
                call: Call<CatalogPlanDetails>,
                response: Response<CatalogPlanDetails>
            ) {
                McLog.d(TAG, "onResponse notified isSuccess:${response.isSuccessful}, url: $urlWithParams")
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // A code counts as free when it equals the free code ignoring case or when
                        // matchClientCode keeps it, e.g. "20001_UNLIMITED_BASE_FREE_US" has prefix
                        // "20001_UNLIMITED_BASE_FREE", which the free code contains.
                        if (planName.equals(PlanWithName.FREE.planName, ignoreCase = true) ||
                            matchClientCode(planName, PlanWithName.FREE.planName)
                                    == planName) {
                            // The body is turned back into JSON with Gson for the feature manager;
                            // on this path the callback is not invoked, and only the event below
                            // reports success.
                            updateFeatures(JSONObject(Gson().toJson(responseBody)))
                            scheduleRefresh(scheduler)
                        } else {
                            // Stored before the callback runs, so a callback that reads the saved
                            // plan details already sees this response.
                            cachePlanDetails(responseBody)
                            callback?.onSuccess(responseBody)
                        }
                        // Published for both the free and the paid branch, after their work has
                        // finished.
                        EventApiSuccess(
                            sourcePlanName,
                            planName,
                            response.code().toString(),
                            response.message().toString()
                        ).publish()
                    } else {
                        // A 2xx status with no body is reported as a failure that keeps the HTTP
                        // code and message.
                        val errCode = response.code().toString()
                        notifyFailure(sourcePlanName, planName,
                            errCode, response.message(), urlWithParams,
                            AnalyticsUtil.getHitLabel3(hitLabel, response),
                            response, "", callback)
                    }
                } else {
                    val errCode = response.code().toString()
                    val errBody: ResponseBody? = response.errorBody()

                    // errBody?.string() reads the error body here, so the close below must stay
                    // after this call.
                    notifyFailure(sourcePlanName, planName,
                        errCode, response.message(), urlWithParams,
                        AnalyticsUtil.getHitLabel3(hitLabel, response),
                        response, errBody?.string(), callback)

                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }
        })
    }

    // Keeps clientCode when its prefix before the last '_' is contained in expectedClientCode.
    internal fun matchClientCode(clientCode: String, expectedClientCode: String): String {
        // Example: "535_7DAY_BASE_TRIAL" gives prefix "535_7DAY_BASE", which
        // "535_1YEAR_BASE_PERPETUAL" does not contain, so the expected code is returned instead.
        val index = clientCode.lastIndexOf('_')
        // A code with no '_' or only a leading one gives index 0 or -1 and always yields
        // expectedClientCode; an equal pair always yields clientCode.
        return if (index > 0 && expectedClientCode.contains(clientCode.substring(0, index))) {
            clientCode
        } else {
            expectedClientCode
        }
    }

    /**
     * planName is the event label, planClientCode the requested code; requestParameters is filled
     * by callers with the request URL or a hit label built from it.
     */
    internal fun notifyFailure(planName: String, planClientCode: String?,
                               code: String?, message: String?, apiUrl: String,
                               requestParameters: String?,
                               response: Response<*>?, responseBody: String?,
                               callback: CatalogCallBack?) {
        // The caller's callback is told first, then the failure event and the analytics record are
        // published.
        callback?.onFailed(code, message)
        McLog.d(TAG, "Call failed notified code:$code, msg:$message")
        EventApiFailure(planName, planClientCode ?: "", code, message).publish()

        // Error details use the raw response body when present, otherwise "code message", e.g.
        // "404 Not Found".
        ErrorActionAnalytics(
                actionName = "onboarding",
                sdkCode = code,
                apiUrl = apiUrl,
                requestParameters = requestParameters,
                errorOriginType = ErrorActionAnalytics.ErrorOriginType.REST_API,
                errorMessage = message,
                errorDetails = AnalyticsUtil.getHitLabel1(if (!responseBody.isNullOrEmpty())
                        responseBody else "$code $message", response)).publish()
    }

    /**
     * Codes are uppercased before comparing, so "655_1year_base_perpetual" is saved as basic plan
     * details.
     */
    private fun cachePlanDetails(response: CatalogPlanDetails) {
        val clientCode = response.clientCode.uppercase()
        // Branches are tried in order and the first match wins; a short prefix such as "5" is
        // contained in several codes and is filed as basic because that branch comes first.
        when {
            (clientCode == PlanWithName.BASIC_TRIAL.planName) ||
                    (clientCode == PlanWithName.BASIC_PAID.planName) ||
                    (clientCode == PlanWithName.SAMSUNG_BASIC_PAID.planName) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.BASIC_TRIAL.planName)) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.BASIC_PAID.planName)) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.SAMSUNG_BASIC_PAID.planName)) -> {
                mAppStateManager.setBasicPlanDetails(Gson().toJson(response))
            }
            (clientCode == PlanWithName.TOTAL_PROTECTION_TRIAL.planName) ||
                    (clientCode == PlanWithName.TOTAL_PROTECTION_PAID.planName) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.TOTAL_PROTECTION_TRIAL.planName)) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.TOTAL_PROTECTION_PAID.planName)) -> {
                mAppStateManager.setTotalProtectionPlanDetails(Gson().toJson(response))
            }
            (clientCode == PlanWithName.ADVANCE_PLUS_TRIAL.planName) ||
                    (clientCode == PlanWithName.ADVANCE_PLUS_PAID.planName) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.ADVANCE_PLUS_TRIAL.planName)) ||
                    (clientCode == matchClientCode(clientCode, PlanWithName.ADVANCE_PLUS_PAID.planName)) -> {
                mAppStateManager.setAdvancePlanDetails(Gson().toJson(response))
            }
            else -> {
                // Unmatched codes are not stored, but the caller still passes the body to the
                // callback.
                McLog.d(TAG, "No plan found")
            }
        }
    }

    internal fun scheduleRefresh(scheduler: ScheduledRefreshHandler) {
        // A missing or empty setting leaves ttlMap null or empty and nothing is scheduled.
        val ttlMap = Gson().fromJson(mProductSettings.getStringProductSetting(ProductConfig.API_TTL_MAP),
            TTLMap::class.java)
        if (ttlMap.isNullOrEmpty()) {
            McLog.d(TAG, "api refresh not scheduled ttl map empty")
        } else {
            ttlMap.forEach { ttlItem ->
                if (ttlItem.path.equals("/catalog/v1/plans")) {
                    // bgTaskTTL is in seconds and scaled to milliseconds, e.g. 3600 becomes
                    // 3,600,000; each entry with the catalog path schedules once more.
                    scheduler.schedule(ttlItem.bgTaskTTL.toLong() * 1000L)
                }
            }
        }
    }

    /**
     * Only JSONException is caught; the definition is applied to the ANONYMOUS flow.
     */
    internal fun updateFeatures(json: JSONObject) {
        try {
            mFeatureManager.updateFeaturesDefinition(json.toString(), Flow.ANONYMOUS)
        } catch (e: JSONException) {
            McLog.e(TAG, "Error parsing feature definition features")
        }
    }

    override fun execute(listener: ScheduledRefresh.OnSyncListener) {
        // Runs only once the ledger records "user_authenticated"; otherwise the refresh is
        // reported done at once so the scheduler ends without a request.
        if (mLedgerManager.isStatePresent("user_authenticated")) {
            // Inside this branch the repeated check is true, so the chain task is built for an
            // authenticated user.
            val builder =
                    ChainBuilder(CatalogAPIChainForAllPlanTask(mLedgerManager.isStatePresent(
                            "user_authenticated")))
            val context = CommonChainBuilder.getChainContextWithLooper(
                    mApplication, mAppStateManager, mLedgerManager,
                    "Refresh.CatalogAPIChainForAllPlanTask")
            // Success is signalled only when the chain completes; this listener has no failure
            // path.
            context.chainListener = object : ChainListener {
                override fun onChainComplete() {
                    listener.onSyncSuccess()
                }
            }
            builder.root.execute(context)
        } else {
            McLog.d(TAG, "User not authenticated so its wrong invocations " +
                    "so complete this scheduler")
            listener.onSyncSuccess()
        }
    }

    /**
     * planClientCode wins when non-blank; otherwise planName is mapped to a fixed paid or free
     * code, and in both cases planName stays the event label.
     */
    override fun getCatalogDetails(
        planName: String,
        planClientCode: String?,
        callback: CatalogCallBack?,
        apiCacheMode: APIInvokeCacheMode
    ) {
        // Without a network no request is made; the event and callback both get "-1" and "No
        // Internet".
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d(TAG, "getCatalog No network")
            EventApiFailure(planName, planClientCode ?: "", "-1", "No Internet").publish()
            callback?.onFailed("-1", "No Internet")
            return
        }
        // Clearing the cached catalog path before the call makes the request skip any stored
        // response.
        if (apiCacheMode.isCacheNotRequired()) {
            mNetworkCache.removeCachedData(mApplication, arrayOf("/catalog/v1/plans"))
        }
        // A fresh handler per call is handed down to callCatalogApi, which uses it only after a
        // successful free-plan response.
        val scheduler = ScheduledRefreshHandler(this, mLedgerManager)
        if (planClientCode != null && !planClientCode.isBlank()) {
            McLog.d(TAG, "getCatalog with plan client code:$planClientCode")
            callCatalogApi(planClientCode, callback, planName, scheduler)
            return
        }
        // A planName matching none of these branches sends no request and never calls the
        // callback.
        if (planName == Plan.FREE.planName) {
            callCatalogApi(PlanWithName.FREE.planName, callback, planName, scheduler)
        } else if (planName == Plan.BASIC.planName) {
            // A flag from mAppStateManager chooses between the two basic paid codes.
            callCatalogApi(if (mAppStateManager.isSamsungM1AFlow())
                PlanWithName.SAMSUNG_BASIC_PAID.planName else
                PlanWithName.BASIC_PAID.planName, callback, planName, scheduler)
        } else if (planName == Plan.ADVANCED.planName) {
            callCatalogApi(PlanWithName.TOTAL_PROTECTION_PAID.planName, callback, planName, scheduler)
        } else if (planName == Plan.ADVANCEDPLUS.planName) {
            callCatalogApi(PlanWithName.ADVANCE_PLUS_PAID.planName, callback, planName, scheduler)
        }
    }

    /**
     * A fixed key, "Catalog", that identifies this refresh to its scheduler.
     */
    override fun getNotificationKey(): String {
        return "Catalog"
    }
}
