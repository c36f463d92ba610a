package com.zenrivio.android.analytics.utils

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/**
 * An error analytics hit. The first nine parameters may be given in order; callers also name the
 * same fields in their own words (screen/action/context, code/errorId, url/source/requestURL,
 * message/description/errorDesc, ...): each given field goes to its hit key, the others are left out.
 */
class ErrorActionAnalytics(
    val screenName: String? = null,
    val featureName: String? = null,
    val errorCode: Any? = null,
    val apiUrl: String? = null,
    val requestParameters: String? = null,
    val errorOriginType: Any? = null,
    val errorMessage: String? = null,
    val hitLabel1: String? = null,
    val hitLabel3: String? = null,
    analyticsScreenName: String? = null, screen: String? = null, actionName: String? = null, action: String? = null,
    eventName: String? = null, appSectionName: String? = null, context: String? = null, errorAction: String? = null,
    sdkCode: Any? = null, errorId: Any? = null, layer: Any? = null, actionTaken: Any? = null, generatedError: Any? = null,
    error_code: Any? = null, trackLabel: Any? = null,
    source: String? = null, serviceID: String? = null, apiDomainUrl: String? = null, apiEndPoint: String? = null,
    requestURL: String? = null, url: String? = null, contentURL: String? = null, moduleName: String? = null,
    apiName: String? = null, attribute1: String? = null,
    requestParams: String? = null, requestParam: String? = null, extras: String? = null, attribute2: String? = null,
    errorOriginName: Any? = null, originType: Any? = null, errorOrigin: Any? = null, errorTypeSdkUi: Any? = null, type: Any? = null,
    error: String? = null, errorName: String? = null, description: String? = null, errorDescription: String? = null,
    errorDesc: String? = null, eventDescription: String? = null, error_description: String? = null, hitLabel2: String? = null,
    message: String? = null,
    errorDetails: String? = null, response: String? = null, errorResponse: String? = null, eventReason: String? = null,
    errorTitle: String? = null,
    val eventId: String? = null
) {
    /** Where the error came from. */
    enum class ErrorOriginType { REST_API, SDK, CLIENT_CODE }

    private val screenValue = screenName ?: analyticsScreenName ?: screen
    private val featureValue = featureName ?: actionName ?: action ?: eventName ?: appSectionName ?: context ?: errorAction
    private val codeValue = errorCode ?: sdkCode ?: errorId ?: layer ?: actionTaken ?: generatedError ?: error_code ?: trackLabel
    private val urlValue = apiUrl ?: source ?: serviceID ?: apiDomainUrl ?: apiEndPoint ?: requestURL ?: url ?: contentURL ?: moduleName ?: apiName ?: attribute1
    private val paramsValue = requestParameters ?: requestParams ?: requestParam ?: extras ?: attribute2
    private val originValue = errorOriginType ?: errorOriginName ?: originType ?: errorOrigin ?: errorTypeSdkUi ?: type
    private val messageValue = errorMessage ?: error ?: errorName ?: description ?: errorDescription ?: errorDesc ?: eventDescription ?: error_description ?: hitLabel2 ?: message
    private val detailsValue = hitLabel1 ?: errorDetails ?: response ?: errorResponse ?: eventReason ?: errorTitle

    fun publish() {
        val info = hashMapOf<String, Any?>("event" to "pps_error", "hit_event_id" to eventId.orEmpty().ifEmpty { "pps_error" })
        fun put(key: String, value: Any?) {
            if (value != null && value.toString().isNotBlank()) info[key] = value.toString()
        }
        put("hit_screen", screenValue)
        put("hit_feature", featureValue)
        put("hit_label_0", codeValue)
        put("hit_label_1", detailsValue)
        put("hit_label_2", messageValue)
        put("hit_label_3", hitLabel3 ?: paramsValue)
        put("hit_label_5", urlValue)
        put("hit_type", (originValue as? ErrorOriginType)?.name?.lowercase() ?: originValue)
        SendAnalyticsEvent(info).publish()
    }
}
