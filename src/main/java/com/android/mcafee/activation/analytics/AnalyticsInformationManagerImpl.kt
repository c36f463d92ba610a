/*
 * Fetches a set of account and product attributes from a REST service, keeps part of them in
 * AppStateManager and part in this instance, and publishes them as analytics events.
 * getAnalyticsInformation is the entry point. When offline it publishes a failure event and stops;
 * when the ledger already holds the success state it publishes success without a request;
 * otherwise it enqueues an asynchronous Retrofit call. The callback either stores the filtered
 * attributes and then calls sendUserAttribute, or sends every failure case through
 * reportApiFailure.
 */
package com.android.mcafee.activation.analytics

import android.app.Application
import com.android.mcafee.activation.analytics.cloudservice.AnalyticsInformationApiService
import com.android.mcafee.activation.analytics.cloudservice.ResponseModel
import com.android.mcafee.activation.analytics.dagger.AnalyticsInformationManager
import com.android.mcafee.activation.analytics.event.EventAnalyticsInformationApiFailed
import com.android.mcafee.activation.analytics.event.EventAnalyticsInformationApiSuccess
import com.android.mcafee.common.event.EventAddToLedger
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.report.ReportManagerImpl
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import okhttp3.internal.toLongOrDefault
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnalyticsInformationManagerImpl(private val application: Application,
                                      private val analyticsInformationApiService: AnalyticsInformationApiService,
                                      private val appStateManager: AppStateManager,
                                      private val mLedgerManager: LedgerManager
                                      ) : AnalyticsInformationManager {
    /**
     * Assigned only in storeAnalyticsInformation, so reading them through sendUserAttribute before
     * a successful response throws UninitializedPropertyAccessException.
     */
    private lateinit var mSubRefIdForAnalytics: String
    private lateinit var mOriginSubPlatform: String
    private lateinit var mCurrentSubPlatform: String
    private lateinit var mIsMigrated: String
    private lateinit var mMigrationTime: String

    /**
     * The call runs asynchronously, so results reach callers only through published events, never
     * as a return value.
     */
    private fun requestAnalyticsInformation() {

        val callback: Callback<ResponseModel> =
            object : Callback<ResponseModel> {
                override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
                    // Log error here since request failed
                    McLog.d(TAG, "onFailure notified:$t")
                    // A transport failure has no HTTP response, so it gets the fixed code "100"
                    // and an empty body; hitLabel1 then falls back to "100 <message>".
                    val errorCode = "100"
                    val message = if (t.message != null) t.message!! else "Internet Failure"

                    reportApiFailure(errorCode, message, call.request().url.toString(), "", null)
                }

                override fun onResponse(
                    call: Call<ResponseModel>,
                    response: Response<ResponseModel>
                ) {

                    var errorCode: String? = ""
                    var message: String = ""
                    val url = call.request().url.toString()

                    McLog.d(TAG, "onResponse notified isSuccess:${response.isSuccessful}, url: $url")

                    if(response.isSuccessful)
                    {
                        val responseData = response.body()

                        // A successful status with a null body is still treated as a failure.
                        if(null != responseData) {
                            storeAnalyticsInformation(responseData)
                            // Must follow storeAnalyticsInformation, because sendUserAttribute
                            // reads the fields it assigns.
                            sendUserAttribute()
                            Command.publish(EventAnalyticsInformationApiSuccess())
                            // Recording this ledger state makes later getAnalyticsInformation
                            // calls skip the network request.
                            Command.publish(EventAddToLedger("analytics_information_api_successful"))
                        } else {
                            errorCode = response.code().toString()
                            message =
                                if (response.message() == null || response.message().isEmpty()) "instrumentation API response is empty"
                                else response.message()

                            // responseBody is null here, so hitLabel1 becomes "<code> <message>",
                            // e.g. "204 instrumentation API response is empty" when the status
                            // text is blank.
                            reportApiFailure(errorCode, message, url, null, response)
                        }
                    } else {
                        // The error body text serves as both message and responseBody; it is an
                        // empty string when there is no error body.
                        message = response.errorBody()?.string()?:""
                        errorCode = response.code().toString()

                        reportApiFailure(errorCode, message, url, message, response)

                        // Closed only after its text has been read above, since string() consumes
                        // the body.
                        OkhttpUtils.closeErrorBody(response.errorBody())
                    }
                }
            }

        analyticsInformationApiService.getAnalyticsInformation().enqueue(callback)
    }

    /**
     * Keeps only the eleven listed attribute names and drops all others; if a name repeats, the
     * later value overwrites the earlier one.
     */
    private fun filterAnalyticsAttributes(responseModel: ResponseModel):Map<String, String>
    {
        val analyticsAttributes = mutableMapOf<String, String>()

        for(analyticsAttribute in responseModel.analyticInformationData)
        {
            when(analyticsAttribute.attributeName)
            {
                "product_product_key",
                "sub_ref_id",
                "user_provision_id",
                "user_global_reference_id",
                "product_affiliate_id",
                "current_sub_platform",
                "product_package_id",
                "user_account_id",
                "migration_time",
                "origin_sub_platform",
                "is_migrated" ->
                {
                    analyticsAttributes[analyticsAttribute.attributeName] = analyticsAttribute.value
                }
            }
        }

        return analyticsAttributes
    }

    /**
     * Shared by all three failure cases. It publishes EventAnalyticsInformationApiFailed for
     * listeners and an ErrorActionAnalytics record of type REST_API.
     */
    private fun reportApiFailure(errorCode: String, message:String,
                                 apiUrl: String,
                                 responseBody: String?,
                                 responseData: Response<*>?)
    {
        McLog.d(TAG, "Call failed notified code:$errorCode, msg:$message")

        Command.publish(EventAnalyticsInformationApiFailed(errorCode, message))

        val errorOriginInfo = ErrorActionAnalytics.ErrorOriginType.REST_API
        val hitLabel3 = AnalyticsUtil.getHitLabel3("", responseData)
        // Uses the raw response body when it is non-empty, otherwise "<errorCode> <message>".
        val hitLabel1 = AnalyticsUtil.getHitLabel1(if(responseBody.isNullOrEmpty()) "$errorCode $message" else responseBody, responseData)
        ErrorActionAnalytics(errorCode = errorCode,
            type = errorOriginInfo,
            message = message,
            apiDomainUrl = apiUrl,
            hitLabel3 = hitLabel3,
            hitLabel1 = hitLabel1).publish()

    }

    /**
     * Six attributes are persisted through AppStateManager, and the other five stay only in this
     * instance's fields. An attribute missing from the response becomes "NA".
     */
    private fun storeAnalyticsInformation(responseModel: ResponseModel)
    {
        val analyticsAttributes = filterAnalyticsAttributes(responseModel)

        appStateManager.setGrid(analyticsAttributes["user_global_reference_id"] ?: "NA")
        appStateManager.setUserAccountId(analyticsAttributes["user_account_id"] ?: "NA")
        appStateManager.setProvisionIdFromAnalytics(analyticsAttributes["user_provision_id"] ?: "NA")
        appStateManager.setProductProductKey(analyticsAttributes["product_product_key"] ?: "NA")
        appStateManager.setProductAffiliateId(analyticsAttributes["product_affiliate_id"] ?: "NA")
        appStateManager.setProductPackageId(analyticsAttributes["product_package_id"] ?: "NA")

        mSubRefIdForAnalytics = analyticsAttributes["sub_ref_id"] ?: "NA"
        mOriginSubPlatform = analyticsAttributes["origin_sub_platform"] ?: "NA"
        mCurrentSubPlatform = analyticsAttributes["current_sub_platform"] ?: "NA"
        // is_migrated and migration_time default to the string "null", not "NA".
        mIsMigrated = analyticsAttributes["is_migrated"] ?: "null"

        // A non-numeric migration_time, e.g. "abc", becomes 0 before formatDate, so it is
        // formatted as time zero rather than skipped.
        mMigrationTime = analyticsAttributes["migration_time"]?.let {
            ReportManagerImpl.formatDate(it.toLongOrDefault(0))
        } ?: "null"
    }

    /**
     * Each path publishes exactly one success or failure event: directly here, or later from the
     * callback when a request is enqueued.
     */
    override fun getAnalyticsInformation()
    {
        if(!OkhttpUtils.isNetworkConnected(application))
        {
            McLog.d(TAG, "getAnalyticsInformation No network")
            // "-1" marks the offline case, apart from the "100" used for transport failures.
            Command.publish(EventAnalyticsInformationApiFailed("-1", "No Internet"))
            return
        }

        if(!mLedgerManager.isStatePresent("analytics_information_api_successful"))
        {
            McLog.d(TAG, "AnalyticsInformation call was not successful before")
            requestAnalyticsInformation()
        }
        else
        {
            // On this path nothing is stored or resent, so this instance's fields stay
            // uninitialized.
            Command.publish(EventAnalyticsInformationApiSuccess())
            McLog.d(TAG, "AnalyticsInformation call was successful")
        }
    }

    /**
     * Publishes two maps. The first is a full attribute set combining persisted AppStateManager
     * values with this instance's fields. The second is a short map with only the product key and
     * sub_ref_id.
     */
    fun sendUserAttribute() {
        val productProductKey = appStateManager.productProductKey

        val mapForActivationReport = HashMap<String, Any>()

        with(mapForActivationReport) {
            // The "userAttribute" key appears only in the first map and "userAttributeToMoE" only
            // in the second, which is what tells the two events apart.
            put("userAttribute", "userAttribute")
            put("product_productkey", productProductKey)
            put("sub_ref_id", mSubRefIdForAnalytics)
            put("user_global_reference_id", appStateManager.grid)
            put("user_account_id", appStateManager.userAccountId)
            put("user_provision_id", appStateManager.provisionIdFromAnalytics)
            put("product_affiliate_id", appStateManager.productAffiliateId)
            put("product_package_id", appStateManager.productPackageId)
            put("user_origin_platform", mOriginSubPlatform)
            put("user_current_platform", mCurrentSubPlatform)
            put("user_is_migrated", mIsMigrated)
            put("user_migration_time", mMigrationTime)
        }

        Command.publish(SendAnalyticsEvent(mapForActivationReport))

        val mapForActivationTracking = HashMap<String, Any>()

        with(mapForActivationTracking) {
            put("userAttributeToMoE", "")
            put("product_productkey", productProductKey)
            put("sub_ref_id", mSubRefIdForAnalytics)
        }

        Command.publish(SendAnalyticsEvent(mapForActivationTracking))
    }

    companion object {
        const val TAG = "AnalyticsInformationManager"
    }
}
