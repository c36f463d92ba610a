/*
 * Produces the security headers for a request. The request is serialized to JSON by a Gson
 * instance that writes only @Expose fields. CSPUtility.getToken then turns that JSON, the app key,
 * the shared key and the client id from the request's config into a header map. The result goes to
 * the callback.
 */
package com.zenrivio.ispsdk.common.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenrivio.android.debug.McLog
import com.zenrivio.ispsdk.csp.token.CSPUtility
import com.zenrivio.ispsdk.csp.token.CspRequestBuilder
import com.zenrivio.ispsdk.exception.Error
import com.zenrivio.ispsdk.model.Callback
import com.zenrivio.ispsdk.model.Request
import org.json.JSONObject

internal class CSPSecurityHeaderProvider: SecurityHeaderProvider {

    private val httpMethod = "POST"

    val gson: Gson =
        GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(JSONObject::class.java, JSONObjectDeserializer())
            .create()


    override fun getSecurityHeader(
        context: Context, request: Request,
        callback: Callback<Map<String, String>>
    ) {
        val config = request.config
      val cspRequestBuilderObject = CspRequestBuilder()

           val requestBuilder = cspRequestBuilderObject.requestBuilder

           requestBuilder.setAppKey(config.productCspAppKey)
            .setSharedKey(config.productCspSharedKey)
            .setSecurityVersion(config.cspSecurityVersion)
            .setBody(gson.toJson(request))
            .setMethod(httpMethod)

       config.cspDateFormat?.let { requestBuilder.setDateFormat(it) }
        val headerTokens =CSPUtility.getToken(context,gson.toJson(request),config.productCspAppKey,config.productCspSharedKey,config.cspClientId)
        // An empty token map counts as failure, reported with code 10003. Each call of
        // getSecurityHeader calls the callback exactly once, through either onSuccess or
        // onFailure.
        if (headerTokens.isNotEmpty()) {
            // only the header names are logged, the values are security tokens
            McLog.d("CSP Security headers: ", headerTokens.keys.toString())
            callback.onSuccess(headerTokens)
        }else {
            callback.onFailure(
                Error(
                    10003,
                "Error in getting CSP security token : Not able to generate tokens")
            )
        }
    }
}
