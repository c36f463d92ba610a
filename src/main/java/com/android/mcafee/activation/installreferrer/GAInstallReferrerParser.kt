package com.android.mcafee.activation.installreferrer

import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Class to read google installed referrer query params and values
 *
 *  An example of the [mInstallReferrer] looks like this:
 *
 *  ---------------------------------------------
 * | utm_source=google-play&                     |
 * | utm_medium=organic&                         |
 * | utm_campaign=example_campaign&              |
 * | utm_content=<json>                          |
 *  ---------------------------------------------
 *
 *  [mInstallReferrer] - Referrer query params from Google Play Services
 *  Query Params values will either be:
 *  ---------------------------------------------------------------------------------------------------------------------
 * | 1) <null> OR                                                                                                        |
 * | 2) <key-1> = <value-1>                            // All parameters are named utm_<<something>>,                    |
 * |    <key-2> = <value-2>                            // These parameters specify the name of an advertising campaign,  |
 * |    ...                                            // the source from which the ad was clicked and                   |
 * | 3) utm_content=<value>                            // an identifier for the specific ad that was clicked.            |
 *  ---------------------------------------------------------------------------------------------------------------------
 *
 *  [queryParams] - Key-value pair map of query params of [mInstallReferrer]
 *
 *  [utmContentMap] - Key-value pair map of query params of the "utm_content" field of the [mInstallReferrer]
 *
 */
class GAInstallReferrerParser(private val mInstallReferrer: String) {

    private val queryParams: Map<String, String> = normalizeUtmContent(mInstallReferrer)

    fun getMInstallReferrer(): String {
        return mInstallReferrer
    }

    val utmContentMap: MutableMap<String, String> = linkedMapOf()

    /**
     * utm_content field value of the [mInstallReferrer] may be a string representation of Json format
     * if utm_content is not null then deserialize the json object and populate the map of key value pair
     */
    init {
        // Reads queryParams (declared above) and fills utmContentMap; this only works because both
        // are declared before this block, since Kotlin initializes properties and init blocks in
        // declaration order. A utm_content that is not a JSON object leaves utmContentMap empty.
        utmContent?.let { jsonData ->
            val jsonObj = try { JSONObject(jsonData) } catch (e: JSONException) { return@let }
            jsonObj.keys().forEach { key ->
                utmContentMap[key] = jsonObj.getString(key)
            }
        }
    }

    val utmSource: String?
        get() = getQueryParam(UTM_SOURCE)

    val utmMedium: String?
        get() = getQueryParam(UTM_MEDIUM)

    val utmCampaign: String?
        get() = getQueryParam(UTM_CAMPAIGN)

    val utmContent: String?
        get() = getQueryParam(UTM_CONTENT)

    /**
     * Same as calling queryParams[key]
     */
    private fun getQueryParam(key : String) : String? {
        return queryParams[key]
    }

    /**
     * Parses Query String [query] into Map<String, String> of query params and values
     * @param query Query String
     * @return Key-Value pair map of query params
     */
    private fun parseQueryParams(query: String): MutableMap<String, String> {
        // HashMap does not keep input order, so a rebuilt referrer may list its pairs in a
        // different order.
        val queryParams = hashMapOf<String, String>()
        // The whole string is decoded before splitting and each value is decoded again below,
        // mirroring the two encoding passes in buildQueryString.
        val queryParamList = URLDecoder.decode(query, "UTF-8").split("&")
        for (queryParamPair in queryParamList) {
            // Only pairs with exactly one '=' are kept. A bare key, or a value that still contains
            // '=', is dropped. A repeated key keeps its last value.
            val pair = queryParamPair.split("=")
            if(pair.size == 2) {
                queryParams[pair[0]] = URLDecoder.decode(pair[1], "UTF-8")
            }
        }
        return queryParams
    }

    /**
     * This function normalizing utm_content flow field, in case if any error or flow changes
     * @param aQuery : install referrer
     * @return updated query param
     */

    private fun normalizeUtmContent(aQuery: String): Map<String, String> {
        // An empty referrer gives an empty map, so every utm getter returns null.
        if (aQuery.isEmpty()) {
            return emptyMap()
        }

        val queryParams = parseQueryParams(aQuery)

        queryParams[UTM_CONTENT]?.let { jsonData ->
            val jsonObj = try { JSONObject(jsonData) } catch (e: JSONException) { return queryParams }

            // Absent keys read as an empty string, so "missing" and "empty" are treated alike.
            val code = jsonObj.optString(CODE, "")
            val encryptedCode = jsonObj.optString(ENCRYPTED_CODE, "")
            val source = jsonObj.optString(SRC, "")
            val affid = jsonObj.optString(SOURCE, "")
            McLog.d(TAG, "code = $code")
            McLog.d(TAG, "enccode = $encryptedCode")

            var flowValue = jsonObj.optString(FLOW, "")

                // With no flow but a code, flow=code is added and the method returns, skipping the
                // checks below. For example, {"code":"X"} becomes {"code":"X","flow":"code"}.
                if (flowValue.isEmpty()) {
                    if (code.isNotEmpty()) {
                        McLog.d(TAG, "Adding flow = code")
                        jsonObj.put(FLOW, FLOW_AS_CODE)
                        queryParams[UTM_CONTENT] = jsonObj.toString()
                        return queryParams
                    }
            }

                // flow is matched ignoring case. A missing enccode is added as an empty string and
                // the method returns, so the code check below only runs when enccode is present.
                if (flowValue.equals("code", true)) {
                    if (encryptedCode.isEmpty()) {
                        jsonObj.put(ENCRYPTED_CODE, "")
                        queryParams[UTM_CONTENT] = jsonObj.toString()
                        return queryParams
                }
            }

            if (flowValue.equals("code", true)) {
                if (code.isEmpty()) {
                    jsonObj.put(CODE, "")
                    queryParams[UTM_CONTENT] = jsonObj.toString()
                }
            }
        }
        return queryParams

    }

    /**
     * This function will send pps error for "missing_utm_medium" error
     * if google sends referral value without utm_medium or with utm_medium as "not set"
     * @param screenName : screenName
     * @param apiUrl : Api name
     * @param response : Response
     */
    private fun postFailure(screenName: String, apiUrl: String, response: String) {
        McLog.d(TAG, "postFailure screenName: $screenName -> response: $response")
        val errorAnalytics = ErrorActionAnalytics(
            screen = screenName,
            errorCode = "1001",
            serviceID = apiUrl,
            originType = ErrorActionAnalytics.ErrorOriginType.SDK,
            eventReason = response,
            eventDescription = response
        )
        errorAnalytics.publish()
    }

    /**
     * Builds a query/url string from the Parameters/query map
     * @param queryParams Parameters/query map
     * @return Query String
     */
    private fun buildQueryString(queryParams: Map<String, String?>): String {
        var newInstallReferrerString = ""
        var isFirst = true

        queryParams.map {
            "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.forEach { keyValuePair ->
            if(isFirst) {
                isFirst = false
            } else {
                newInstallReferrerString += "&"
            }
            newInstallReferrerString += keyValuePair
        }
        // The joined string is encoded again, so '&' and '=' become %26 and %3D and each value
        // ends up encoded twice. For example, "a b" becomes "a+b" and then "a%2Bb".
        // parseQueryParams undoes both layers.
        return URLEncoder.encode(newInstallReferrerString, "UTF-8")
    }

    /**
     * Function to add/update query params of utm_content to the existing [mInstallReferrer]
     * @param updatedUtmContentMap map of query params of utm_content that needs to added/updated to existing [mInstallReferrer] query params
     * @return Updated Install Referrer to query to update/add query params of utm_content
     */
    fun getUpdatedUrlQueryParameters(updatedUtmContentMap: Map<String, String>): String {
        // An empty referrer is returned as is, without encoding.
        if (mInstallReferrer.isEmpty()) {
            return mInstallReferrer
        }

        // Parses the raw referrer, not the normalized queryParams, so flow, code or enccode added
        // by normalizeUtmContent are not carried into the result.
        val queryParams = parseQueryParams(mInstallReferrer)
        queryParams[UTM_CONTENT]?.let { jsonData ->
            val jsonObj = JSONObject(jsonData)
            for (updatedUtmContent in updatedUtmContentMap) {
                jsonObj.put(updatedUtmContent.key, updatedUtmContent.value)
            }
            queryParams[UTM_CONTENT] = jsonObj.toString()
        }

        return buildQueryString(queryParams)
    }

    /**
     * checks whether the given install referrer value belongs to an organic flow or not
     *
     * @return boolean
     */
    fun isOrganicInstall(): Boolean {
        /*
         Sends a missing_utm_medium pps error when utm_medium is missing, blank, "null" or 'not set'
         */
        val decodedUtmMedium = utmMedium?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
        McLog.d(TAG, "decodedUtmMedium : $decodedUtmMedium")
        // A blank value, the literal "null", or any value containing "not set" (ignoring case)
        // counts as organic, and an error event is published on every such call.
        if (decodedUtmMedium.isBlank() || decodedUtmMedium == "null" ||
            decodedUtmMedium.contains(UTM_MEDIUM_NOT_SET, true)) {
            McLog.d(TAG, "sending missing_utm_medium pps error for utm value : $decodedUtmMedium")
            postFailure(
                "missing_utm_medium",
                "Google Install Referrer",
                decodedUtmMedium
            )
            return true
        }
        // Otherwise only "organic", ignoring case, is organic.
        return ORGANIC.equals(decodedUtmMedium, true)
    }

    companion object {
        val TAG = GAInstallReferrerParser::class.java.simpleName

        const val UTM_SOURCE = "utm_source"
        const val UTM_MEDIUM = "utm_medium"
        const val UTM_MEDIUM_NOT_SET = "not set"
        const val UTM_CAMPAIGN = "utm_campaign"
        const val UTM_CONTENT = "utm_content"
        const val ORGANIC = "organic"
        const val CODE = "code"
        const val ENCRYPTED_CODE = "enccode"
        const val FLOW = "flow"
        const val FLOW_AS_CODE = "code"
        const val SRC = "src"
        const val SOURCE = "source"
        const val AFFID="affid"
    }
}
