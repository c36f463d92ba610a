/*
 * Sends a completed store purchase to the transactions endpoint and reports the outcome through
 * EinsteinPaymentApiCallback. submitPurchaseInfo checks connectivity, builds the request from the
 * Purchase, the optional ProductDetail and values from ExternalDependencyProvider, then enqueues
 * the call, so the result arrives later in the Retrofit callback. A usable subRefId, either from a
 * successful body or from a 400 error body whose code contains "900", ends in onSuccess. Every
 * other HTTP outcome goes through handleErrorResponse, which publishes an error analytics event
 * before calling onFailure.
 */
package com.zenrivio.einstein.payment.impl

import android.app.Application
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.einstein.payment.models.EinsteinPaymentRequest
import com.zenrivio.einstein.payment.models.EinsteinPaymentResponse
import com.zenrivio.einstein.payment.models.TrackingParams
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider
import com.zenrivio.sdk.billing.PurchaseUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * application is used only for the connectivity check, and appStateManager only for the
 * PurchaseUtils store-flow check.
 */
class EinsteinPaymentImpl(val application: Application,
                          val service: EinsteinPaymentApi,
                          val externalDependencyProvider: ExternalDependencyProvider,
                          val appStateManager: AppStateManager) : EinsteinPaymentManager {


    companion object {
        const val TAG = "EinsteinPaymentImpl"
    }

    // Returns code, subRefId and reason from the error body; a code containing "900" carries the subRefId in "detail".
    private fun parseErrorResponse(errorData: String?): Triple<String?, String?, String?> {
        // The defaults are empty strings, so a null payload, unparseable JSON or a body without an
        // errors array yields three empty values rather than nulls.
        var subRefId: String? = ""
        var code: String? = ""
        var reason: String? = ""
        if (errorData != null) {
            try {
                val errorArray = JSONObject(errorData).optJSONArray("errors")
                if (errorArray != null) {
                    // Each entry overwrites code and reason, so the last entry wins. subRefId
                    // keeps the value from the last entry whose code contains "900" and that has a
                    // detail object.
                    for (i in 0 until errorArray.length()) {
                        val error = errorArray.getJSONObject(i)
                        // getString throws JSONException when "code" is missing, which jumps to
                        // the catch and returns whatever earlier entries set.
                        code = error.getString("code")
                        reason = error.optString("reason") ?: "purchase sync. unsuccessful response"
                        if (code?.contains("900") == true) {
                            error.optJSONObject("detail")?.let { subRefId = it.getString("subRefId") }
                        }
                    }
                }
            } catch (jsonExcp: JSONException) {
                jsonExcp.stackTrace
            }
        }
        return Triple(code, subRefId, reason)
    }

    private fun buildPaymentRequest(purchase: Purchase,
                                    skuDetails: ProductDetail?,
                                    trigger: String,
                                    isSubRefIdNotReq: Boolean,
                                    ): EinsteinPaymentRequest {
        val paramsTracking: TrackingParams? = buildTrackingParams(skuDetails)

        // Country, culture and platform are uppercased. subRefId is "" when the caller says it is
        // not required, otherwise the stored value or null. Tracking params are dropped under the
        // same PurchaseUtils store-flow check that getStoreName uses.
        val einsteinPaymentRequest = EinsteinPaymentRequest(
            countryCode = externalDependencyProvider.countryLocalCode.uppercase(),
            culture = externalDependencyProvider.culture.uppercase(),
            packageName = purchase.packageName,
            storeName = getStoreName(),
            platform = externalDependencyProvider.platform.uppercase(),
            sku = purchase.sku,
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId,
            subRefId = if (isSubRefIdNotReq) "" else getSubRefIdOrNull(),
            params = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) null else paramsTracking,
            mfpRefId = externalDependencyProvider.userRefId,
            deviceId = externalDependencyProvider.deviceId,
            trigger = trigger,
        )

        return einsteinPaymentRequest
    }

    private fun getStoreName() = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) { "SAMSUNGGALAXYSTORE" } else { "GOOGLESTORE"}

    /**
     * A missing ProductDetail gives null, so the request carries no params. Otherwise the params
     * combine the currency code, the price from getProductPrice and the tracking ID from Utils.
     */
    private fun buildTrackingParams(skuDetails: ProductDetail?): TrackingParams? {

        var currency: String?
        var endPrice: String?

        if (skuDetails == null) {
            return null
        }
        currency = skuDetails.priceCurrencyCode
        endPrice = getProductPrice(skuDetails)
        val appsFlyerID = Utils.getAppsFlyerId()

        return TrackingParams(
            af_id = appsFlyerID,
            currency = currency,
            price = endPrice
        )
    }

    private fun getProductPrice(productDetail: ProductDetail): String? {
        // The introductory price replaces the regular price only when isPriceIntroductory holds,
        // for example an introductory price of "$1.99" in USD.
        val isPriceIntroductory: Boolean = isPriceIntroductory(productDetail)
        var price: String? = if (isPriceIntroductory) {
            productDetail.introductoryPrice
        } else {
            productDetail.price
        }
        McLog.d(TAG, "getPrice() price  : $price")
        // Only the first character is dropped when it is not a digit, e.g. "$4.99" becomes "4.99".
        // A two-character prefix therefore keeps its second character.
        if (price != null && !price[0].isDigit()) {
            price = price.substring(1)
        }
        return price
    }

    // Introductory prices are not used for INR.
    fun isPriceIntroductory(productDetail: ProductDetail?): Boolean =
        productDetail != null && !productDetail.introductoryPrice.isNullOrEmpty() &&
                productDetail.priceCurrencyCode != "INR"

    private fun getSubRefIdOrNull() =
        externalDependencyProvider.subRefId.run {
            // An empty stored subRefId becomes null, so the request sends null instead of an empty
            // string.
            if (length > 0) this else null
        }

    override fun submitPurchaseInfo(
        einsteinApiCallback: EinsteinPaymentApiCallback,
        purchase: Purchase,
        skuDetails: ProductDetail?,
        trigger: String,
        isSubRefIdNotReq: Boolean
    ) {
        // Without a connection the callback gets "-1" immediately, and no request is built or
        // sent.
        if (!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "submitPurchaseInfo No network")
            einsteinApiCallback.onFailure("-1", "No Internet")
            return
        }
        val einsteinPaymentRequest = buildPaymentRequest(
            purchase,
            skuDetails,
            trigger,
            isSubRefIdNotReq,
        )
        val einsteinFeatureResponseCall =
            service.submitUserPurchasedData(einsteinPaymentRequest)
        // enqueue runs the call asynchronously and this method returns at once; the callback
        // methods below deliver the result.
        einsteinFeatureResponseCall.enqueue( object : Callback<EinsteinPaymentResponse> {
            override fun onResponse(call: Call<EinsteinPaymentResponse>,
                                    response: Response<EinsteinPaymentResponse>) {
                McLog.d(TAG, "submitPurchaseInfo() response code : ${response.code()}")
                // requestUrl is captured for the analytics event that each error branch publishes.
                val requestUrl = call.request().url.toString()
                if (response.isSuccessful) {
                    // A 2xx response counts only when body.data exists and has a non-blank
                    // subRefId. The two other cases still go through handleErrorResponse, with the
                    // body's toString as the error body.
                    val einsteinPaymentResponse = response.body()?.data
                    if(einsteinPaymentResponse == null) {
                            handleErrorResponse(response.code().toString(), "data is returned null in transactions response", requestUrl , response, einsteinPaymentRequest, einsteinApiCallback, "Onboarding", response.body().toString())
                    } else if (einsteinPaymentResponse.subRefId.isNullOrBlank()) {
                            handleErrorResponse(response.code().toString(), "missing subrefid in transactions response", requestUrl , response, einsteinPaymentRequest, einsteinApiCallback, "missing_subrefid", response.body().toString())
                    } else {
                    McLog.d(
                        TAG, "submitPurchaseInfo subRefId : " +
                                "${einsteinPaymentResponse.subRefId}, transactionRefId : " +
                                "${einsteinPaymentResponse.transactionRefId}"
                    )

                    // etag is empty on this path; only the 400 recovery path passes a value.
                    einsteinApiCallback.onSuccess(einsteinPaymentResponse.subRefId, response.code(), etag = "")
                    }
                } else {
                    // Only status 400 is inspected for a recoverable subRefId.
                    when  (response.code() == 400) {
                        true -> {
                            // string() consumes the error body, so it is read once here and the
                            // same text is reused for analytics.
                            val errorPayload = response.errorBody()?.string()
                            errorPayload?.let {
                                val fetchErrorData : Triple<String?, String?, String?> = parseErrorResponse(errorPayload)
                                val codeErrorID = fetchErrorData.first
                                val subRefId = fetchErrorData.second
                                val hasDetails = subRefId?.isNotEmpty()

                                McLog.d(TAG, "submitPurchaseInfo() code : $codeErrorID, " +
                                        " subRefId is not empty : $hasDetails")

                                 // A 400 such as
                                 // {"errors":[{"code":"E900","detail":{"subRefId":"abc"}}]} is
                                 // reported as success: onSuccess("abc", 400, ""). The third
                                 // value, the reason text, is passed as etag and is "" when the
                                 // reason is absent.
                                 when(hasDetails == true) {
                                     true -> {
                                         val etag = fetchErrorData.third ?: ""
                                         // hasDetails is true only for a non-null, non-empty
                                         // subRefId, so the !! cannot throw here.
                                         einsteinApiCallback.onSuccess(subRefId!!, response.code(), etag)
                                 }
                                     false -> {
                                         handleErrorResponse(response.code().toString(), "fetchErrordata.second is Empty", requestUrl , response, einsteinPaymentRequest, einsteinApiCallback, "Onboarding", errorPayload)
                                     }
                                 }
                            } ?: run {
                                handleErrorResponse(response.code().toString(), "error data is returned null in transactions", requestUrl , response, einsteinPaymentRequest, einsteinApiCallback, "Onboarding", "Empty Error body")
                            }
                        }
                        false -> {
                            // Any status other than 400 is a failure; the error body is read here
                            // only for analytics.
                            handleErrorResponse(response.code().toString(), "Transactions API unsuccessful response", requestUrl , response, einsteinPaymentRequest, einsteinApiCallback, "Onboarding", response.errorBody()?.string())

                        }
                    }

                }
            }

            // Transport failures bypass handleErrorResponse, so no analytics event is published.
            // The callback gets fixed strings instead of an HTTP code.
            override fun onFailure(call: Call<EinsteinPaymentResponse>, t: Throwable) {
                einsteinApiCallback.onFailure(errorStatus = "Failed", errorMessage = "submit purchase info")
            }
        })
    }

    /**
     * Analytics are published before the callback fires. errorMsg only reaches analytics; the
     * callback receives the HTTP code and response.message() from reportHttpFailure.
     */
    private fun handleErrorResponse(
        errorCode: String,
        errorMsg: String,
        url: String,
        response: Response<EinsteinPaymentResponse>,
        einsteinPaymentRequest: EinsteinPaymentRequest,
        einsteinApiCallback: EinsteinPaymentApiCallback,
        screenName: String = "Onboarding",
        errorBody: String? = ""
    ) {
        publishErrorAnalytics(errorCode, errorMsg, AnalyticsUtil.getHitLabel3(einsteinPaymentRequest.toString(), response), url, screenName, errorBody, response)
        reportHttpFailure(einsteinApiCallback, response)
    }

    private fun publishErrorAnalytics(
        errorCode: String,
        errorMsg: String,
        eventValue3: String?,
        url: String,
        screenName: String,
        errorBody: String?,
        response: Response<out Any>
    ) {

        // errorResponse falls back to "code message" when the body is null or empty, e.g. "400
        // fetchErrordata.second is Empty". requestParams becomes "" if getHitLabel3 returns null.
        val mErrorAction = ErrorActionAnalytics(
            screenName = screenName,
            errorCode = errorCode,
            contentURL = url,
            requestParams = eventValue3 ?: "",
            errorOrigin = ErrorActionAnalytics.ErrorOriginType.REST_API,
            errorMessage = errorMsg,
            errorResponse = AnalyticsUtil.getHitLabel1(
                if (errorBody.isNullOrEmpty()) "$errorCode $errorMsg" else errorBody,
                response
            )
        )
        mErrorAction.publish()
    }


    private fun reportHttpFailure(
        einsteinApiCallback: EinsteinPaymentApiCallback,
        response: Response<EinsteinPaymentResponse>
    ) {
        // A 400 without a subRefId, for instance, gives the callback "400" and the status line's
        // reason phrase.
        val errorCode = response.code().toString()
        val errorMessage = response.message()
        einsteinApiCallback.onFailure(errorCode, errorMessage)
    }
}
