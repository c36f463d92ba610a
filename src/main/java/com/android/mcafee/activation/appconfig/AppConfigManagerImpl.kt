/*
 * Fetches the app configuration over Retrofit, stores it as product settings and schedules the
 * next background refresh. Caller requests through getAppConfig and scheduler runs through execute
 * both go to requestAppConfig. requestAppConfig checks connectivity and may clear the cached
 * endpoint response. callAppConfigApi then resolves the affId and enqueues the call. On success
 * the JSON is saved, the sign-out flag is updated for logged-in users, the listener is told, a
 * refresh is scheduled from the TTL map and a success event is published; failures after the call
 * is built go through notifyCallFailed.
 */
package com.android.mcafee.activation.appconfig

import android.app.Application

import com.android.mcafee.activation.appconfig.cloudservice.AppConfigApiService
import com.android.mcafee.activation.appconfig.cloudservice.TTLMap
import com.android.mcafee.activation.appconfig.event.EventAppConfigApiFailure
import com.android.mcafee.activation.appconfig.event.EventAppConfigApiSuccess
import com.android.mcafee.activation.installreferrer.GAInstallReferrerParser
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.activation.scheduler.ScheduledRefreshHandler
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog

import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves both as the AppConfigManager and as the ScheduledRefresh that each request's
 * ScheduledRefreshHandler wraps, so scheduled runs come back in through execute.
 */
class AppConfigManagerImpl (
    private val mApplication: Application,
    private val mService: AppConfigApiService,
    val mExternalDataProvider: ExternalDataProvider,
    val mProductSettings: ProductSettings,
    val mAppStateManager: AppStateManager,
    val mLedgerManager: LedgerManager,
    val networkCache: NetworkCache
) : AppConfigManager, ScheduledRefresh {

    companion object {
        private const val TAG = "AppConfigManager"
        /**
         * Ledger state checked by execute and by the install-referrer affId lookup in
         * callAppConfigApi.
         */
        private const val STATE_USER_AUTHENTICATED = "user_authenticated"
        /**
         * Key removed from the network cache when the cache mode needs no cache; scheduleRefresh
         * matches the same path written as a literal.
         */
        private const val API_URL_APPCONFIG_ENDPOINT = "/apps/v2/configs"
    }

    override fun getNotificationKey(): String = "AppConfig"

    /**
     * A scheduled run fetches only for authenticated users, using the stored affId; otherwise it
     * reports success so the scheduled job completes without a request.
     */
    override fun execute(listener: ScheduledRefresh.OnSyncListener) {
        if (mLedgerManager.isStatePresent(STATE_USER_AUTHENTICATED)) {
            requestAppConfig(true, mAppStateManager.getAffId(), apiCacheMode = APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH, listener = listener)
        } else {
            McLog.d(TAG,"User not authenticated so its wrong invocations so complete this scheduler")
            listener.onSyncSuccess()
        }

    }

    override fun getAppConfig(
        isAfterSignIn: Boolean,
        affId: String?,
        locale: String?,
        planClassification: String?,
        apiCacheMode: APIInvokeCacheMode,
        switchSubscription: Boolean
    ) {
        // No listener is passed here, so callers see the outcome only through the published
        // success or failure events.
        requestAppConfig(isAfterSignIn, affId, locale, planClassification, apiCacheMode, switchSubscription)
    }

    private fun requestAppConfig(
        isAfterSignIn: Boolean,
        affId: String?,
        locale: String? = null,
        planClassification: String? = null,
        apiCacheMode: APIInvokeCacheMode,
        switchSubscription: Boolean = false,
        listener: ScheduledRefresh.OnSyncListener? = null
    ) {
        // With no connectivity nothing is sent: the listener gets code -1 and a failure event is
        // published, but no error analytics event is sent and no refresh is scheduled.
        if (!OkhttpUtils.isNetworkConnected(mApplication)) {
            McLog.d(TAG,"getCatalog No network")
            listener?.onSyncFailed("-1", "No Internet")
            EventAppConfigApiFailure("-1","No Internet").publish()
            return
        }

        // Clears the stored response for the config endpoint before calling when the chosen cache
        // mode says cached data is not required.
        if (apiCacheMode.isCacheNotRequired()) {
            networkCache.removeCachedData(mApplication, arrayOf(API_URL_APPCONFIG_ENDPOINT))
        }

        // A fresh handler per request; it is only used by scheduleRefresh after a successful
        // response.
        val refreshHandler = ScheduledRefreshHandler(this@AppConfigManagerImpl,mLedgerManager)

        listener?.onSyncProgress()
        callAppConfigApi(isAfterSignIn, affId, locale, planClassification, refreshHandler, switchSubscription, listener)

    }

    private fun callAppConfigApi(
        isAfterSignIn: Boolean,
        affidTemp: String?,
        locale: String? = null,
        planClassification: String? = null,
        refreshHandler: ScheduledRefreshHandler,
        switchSubscription: Boolean,
        listener: ScheduledRefresh.OnSyncListener?
    ) {
        // get affid from google analytics cached values if app is not logged in
        var affId = affidTemp
        // Before authentication, a non-organic install referrer replaces the caller's affId with
        // its utm content "affid" entry, which is null when that key is absent.
        if (!mLedgerManager.isStatePresent(STATE_USER_AUTHENTICATED) )
        {
            val gaInstallReferrerDetail = mExternalDataProvider.getGAInstallReferrerDetail()
            if (gaInstallReferrerDetail != null) {
                if (gaInstallReferrerDetail.installReferrer
                        .isNotEmpty()
                ) {
                    val gaInstallReferrerParser = GAInstallReferrerParser(gaInstallReferrerDetail.installReferrer)
                    if (!gaInstallReferrerParser.isOrganicInstall()) {
                        affId = gaInstallReferrerParser.utmContentMap["affid"]
                    }
                }
            }
        }

        // Falls back to the stored affId when still null or blank, e.g. caller passes null,
        // organic referrer, stored "123" gives "123"; an empty stored value leaves affId
        // unchanged.
        if (affId.isNullOrBlank()) {
            val storedAffId = mAppStateManager.getAffId()
            if (storedAffId.isNotEmpty()) {
                affId = storedAffId
            }
        }

        // Signed-in requests omit the channel client code that the pre-sign-in variant sends as a
        // fourth argument.
        val apiAppConfig: Call<ResponseBody> = if (isAfterSignIn) {
            McLog.d(TAG,
                "callAppConfigApi($affId, $locale, $planClassification)")
            mService.getAppConfig( affId, locale, planClassification)
        } else {
            McLog.d(TAG,
                "callAppConfigApi($affId, $locale, $planClassification, ${mAppStateManager.getChannelClientCode()})")
            mService.getAppConfig( affId, locale, planClassification, mAppStateManager.getChannelClientCode())
        }

        // URL and encoded query are captured before enqueueing so every failure report can include
        // them.
        val fullUrl = apiAppConfig.request().url.toString()
        val encodeQuery = apiAppConfig.request().url.encodedQuery.toString()

        apiAppConfig.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, throwable: Throwable) {
                McLog.d(TAG,"onFailure notified:$throwable")
                // Transport failures carry an empty code tag and fall back to "Internet Failure"
                // when the throwable has no message.
                notifyCallFailed("", throwable.message?:"Internet Failure", fullUrl, encodeQuery, listener)
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                McLog.d(TAG,"onResponse notified isSuccess:${response.isSuccessful}, url: $fullUrl")
                if (response.isSuccessful) {
                    val jsonStr = response.body()?.string()
                    if (jsonStr != null) {
                        // Any exception here, including the JSONException rethrown by
                        // storeProductSettings, skips the remaining steps, so a parse error means
                        // no sync success, refresh or success event, and is reported with an empty
                        // code and the raw body.
                        try {
                            val jsonObject = JSONObject(jsonStr)
                            storeProductSettings(jsonObject, isAfterSignIn, listener)
                            if (mAppStateManager.isUserLoggedIn()) {
                                applyShowSignInAfterSignOut(jsonObject)
                            }
                            listener?.onSyncSuccess()
                            scheduleRefresh(refreshHandler)
                            EventAppConfigApiSuccess(
                                response.code().toString(),
                                response.message().toString(),
                                switchSubscription
                            ).publish()
                            // Records the affId actually used, or "0" when it ended up null.
                            Utils.setAppConfigAffId(mAppStateManager,
                                affId ?: "0")
                        } catch (e: Exception) {
                            notifyCallFailed("", e.message?:"",fullUrl,AnalyticsUtil.getHitLabel3(encodeQuery,response),listener, jsonStr, response)
                        }
                    } else {
                            notifyCallFailed(response.code().toString(), "Empty Data",fullUrl,AnalyticsUtil.getHitLabel3(encodeQuery,response),listener, "", response)
                    }
                } else {
                    // The error body is read once for the report and then closed.
                    notifyCallFailed(response.code().toString(), "Empty Data",fullUrl,AnalyticsUtil.getHitLabel3(encodeQuery,response),listener, response.errorBody()?.string(), response)
                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }
        })
    }

    /**
     * Reports one failure three ways: to the listener, as a failure event with the URL, and as an
     * error analytics event. Its response text is the body if non-empty, else tag and message
     * joined by a space. For example, an onFailure with message "timeout" produces " timeout".
     */
    private fun notifyCallFailed(
        tag: String,
        message: String,
        url: String,
        queryParam: String,
        listener: ScheduledRefresh.OnSyncListener?,
        body: String? = "",
        response: Response<*>? = null
    ) {
        McLog.d(TAG,"Call failed notified code:$tag, msg:$message")
        listener?.onSyncFailed(tag, message)
        EventAppConfigApiFailure(tag, message, apiUrl = url).publish()
        ErrorActionAnalytics(errorOriginName = ErrorActionAnalytics.ErrorOriginType.REST_API,
            featureName = "onboarding",
            response = AnalyticsUtil.getHitLabel1((if(body.isNullOrEmpty()) "$tag $message" else body), response),
            action = message,
            trackLabel = tag, attribute1 = url, attribute2 = queryParam).publish()
    }

    /**
     * optString yields an empty string when the key is missing, so missing or blank means false;
     * otherwise only "true" in any letter case gives true, e.g. "TRUE" is true and "yes" is false.
     */
    private fun applyShowSignInAfterSignOut(jsonData: JSONObject) {
        try {
            val result = jsonData
                .optString("SHOW_LOGIN_AFTER_SIGNOUT")
                .isNullOrBlank().let {
                    if(it) false
                    else jsonData
                        .optString("SHOW_LOGIN_AFTER_SIGNOUT")
                        .lowercase(Locale.ROOT)
                        .toBoolean()

                }
            mAppStateManager.setShowSignInAfterSignOut(result)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading the flag falls back to not showing sign-in after sign-out.
            mAppStateManager.setShowSignInAfterSignOut(false)
        }
    }

    /**
     * Reads the TTL map from product settings just updated by storeProductSettings, then schedules
     * from each entry whose path is the config endpoint. bgTaskTTL is in seconds and is converted
     * to milliseconds, e.g. 3600 becomes 3600000. Several matching entries mean several schedule
     * calls; a missing or empty map schedules nothing.
     */
    private fun scheduleRefresh(defaultRefreshHandler: ScheduledRefreshHandler) {
        val appConfigTTl = Gson().fromJson(
            mProductSettings.getStringProductSetting(ProductConfig.API_TTL_MAP),
            TTLMap::class.java
        )
        if (appConfigTTl != null && appConfigTTl.isNotEmpty()) {
            appConfigTTl.forEach {
                if (it.path == "/apps/v2/configs") {
                    defaultRefreshHandler.schedule(it.bgTaskTTL.toLong().times(1000))
                }
            }
        } else {
            McLog.d(TAG,"api refresh not scheduled ttl map empty")
        }
    }

    /**
     * Hands the whole response JSON to ProductSettings as a string. A JSONException is logged and
     * rethrown so the caller's catch reports the failure, while other exceptions reach that catch
     * unlogged.
     */
    private fun storeProductSettings(data: JSONObject, isAfterSignIn: Boolean, listener: ScheduledRefresh.OnSyncListener?) {
        try {
            McLog.d(TAG, "Product Settings: $data")
            mProductSettings.updateProductSettings(data.toString(), isAfterSignIn)
        }catch (e: JSONException) {
            McLog.w(TAG, "Error parsing product settings")
            throw e
        }
    }

}
