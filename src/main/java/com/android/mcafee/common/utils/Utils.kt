package com.android.mcafee.common.utils

import android.content.Context
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallAppConfigApi
import com.android.mcafee.common.event.EventSyncEntitlement
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

object Utils {
    private var appsFlyerId: String = ""

    /** Keeps AppsFlyer's id of this install, read with the app's context, for the purchase tracking params. */
    fun storeAppsFlyerId(context: Context) {
        appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context).orEmpty()
    }

    /** AppsFlyer's id of this install as stored at app start (empty before that). */
    fun getAppsFlyerId(): String = appsFlyerId

    /** An error a backend API answered with. */
    data class ApiError(val code: String?, val message: String?)

    /** The Advance Plus plan is offered to devices of the United States only. */
    @JvmStatic
    fun isAdvancePlusPlanAvailable(deviceLocale: String, isOffered: Boolean): Boolean =
        isOffered && deviceLocale.replace('_', '-').substringAfterLast('-').equals("US", ignoreCase = true)

    /** The discount applies when its A/B treatment is "on" and the user has not dismissed it. */
    @JvmStatic
    fun isAdvancePlusPlanDiscountAvailable(treatment: String, isIgnored: Boolean): Boolean = treatment == "on" && !isIgnored

    @JvmStatic
    fun getAppName(productSettings: ProductSettings): String = productSettings.getStringProductSetting(ProductConfig.APP_NAME)

    @JvmStatic
    fun convertPojoToJsonString(pojo: Any?): String = Gson().toJson(pojo)

    /** The code and message of an error body, or null when it is not JSON. */
    @JvmStatic
    fun getApiError(errorBody: String?): ApiError? {
        if (errorBody.isNullOrBlank()) return null
        return try {
            val json = JSONObject(errorBody)
            ApiError(json.optString("code", null), json.optString("message", null))
        } catch (e: JSONException) {
            null
        }
    }

    @JvmStatic
    fun setAppConfigAffId(appStateManager: AppStateManager, affId: String) {
        appStateManager.setString("aff_id", affId)
    }

    /** Asks for the app configuration of the stored affiliate and locale again. */
    @JvmStatic
    fun refreshAppConfig(appStateManager: AppStateManager, cacheMode: APIInvokeCacheMode, isAfterSignIn: Boolean) {
        EventCallAppConfigApi(isAfterSignIn, cacheMode).apply {
            appStateManager.getAffId().takeIf { it.isNotBlank() }?.let { data[EventCallAppConfigApi.AFF_ID] = it }
            appStateManager.getDeviceLocalePostEula().takeIf { it.isNotBlank() }?.let { data[EventCallAppConfigApi.CULTURE] = it }
        }.publish()
    }

    /** Syncs the entitlement, then the app configuration. */
    @JvmStatic
    fun refreshAllEntitlementAndAppConfig(appStateManager: AppStateManager, cacheMode: APIInvokeCacheMode, isAfterSignIn: Boolean) {
        EventSyncEntitlement(cacheMode).publish()
        refreshAppConfig(appStateManager, cacheMode, isAfterSignIn)
    }
}
