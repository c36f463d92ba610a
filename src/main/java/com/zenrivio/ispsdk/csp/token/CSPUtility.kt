/*
 * Starts the CSP app-info request and builds CSP security token headers. getAppInfo compares the
 * current time in epoch seconds with a stored expiry, then either runs CSPGetAppInfoTask over the
 * network or replays the cached discovery JSON through it. getToken builds a CspSecurityContext
 * from the given keys, has fetchTokens gather machine name, IP and device date, and returns the
 * tokens as a header map.
 */
package com.zenrivio.ispsdk.csp.token

import android.content.Context
import com.zenrivio.android.debug.McLog
import com.zenrivio.ispsdk.common.storage.SecureStorage
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.csp.token.security.CspSecurityContext
import com.zenrivio.ispsdk.csp.token.security.SecurityToken
import com.zenrivio.ispsdk.csp.token.utils.CommonUtils
import com.zenrivio.ispsdk.model.Callback
import org.json.JSONObject

class CSPUtility {
    companion object {
        private const val TAG = "CSPUtility"

        internal fun getAppInfo(
            request: CSPSDRequest,
            context: Context,
            callback: Callback<Any>,
            config: Config
        ) {
            try {
                val cspThread = CSPGetAppInfoTask(context, callback, config)
                val currentTime = CSPUtility.getCurrentTime()
                // The stored TTL is treated as an absolute expiry in epoch seconds, and a missing
                // value becomes 0, so the network path runs. With expiry 5000 and now 4990 the
                // cache is used; at 5001 discovery runs again.
                val cspTTL = SecureStorage(context).getCSPServiceDiscoveryTTL()
                // Repeat service discovery only once the cached response has expired
                if (currentTime > (cspTTL?.toLong() ?: 0L)) {
                    cspThread.execute(request, callback, true)
                } else {
                    McLog.d(TAG, "service discovery call not required")
                    try {
                        // Any exception from parsing or processing the cached response falls back
                        // to a network request.
                        cspThread.processCSPResponse(JSONObject(SecureStorage(context).getCSPServiceDiscovery()))
                    } catch (e: Exception) {
                        cspThread.execute(request, callback, true)
                    }

                }
            } catch (e: Exception) {
                // Setup errors are only logged here, and nothing is passed to callback from this
                // catch.
                McLog.e(TAG, "Exception in starting CSPGetAppInfoTask thread", e)
            }
        }

        fun getCurrentTime(): Long {
            // Integer division truncates to whole seconds, so 1,699,999 ms gives 1699, the same
            // unit as the stored TTL.
            return System.currentTimeMillis() / 1000
        }

        private fun fetchTokens(
            securityContext: CspSecurityContext,
            httpMethod: String,
            reqBody: String,
            forceCalculate: Boolean
        ): Array<SecurityToken> {
            val machName: String = CommonUtils.getMachineName()
            val machIP: String = CommonUtils.getMachineIp()
            val deviceDate: String = CommonUtils.getDeviceDate(0L)
            // A null result from getTokens becomes an empty array, so getToken then returns an
            // empty header map.
            val tokens: Array<SecurityToken> = securityContext.getTokens(
                httpMethod,
                reqBody, deviceDate, machName, machIP, forceCalculate
            ) ?: emptyArray()
            return tokens
        }

        fun getToken(
            context: Context,
            reqBodyJson: String,
            appKey: String,
            sharedKey: String,
            clientId: String
        ): HashMap<String, String> {
            val tokenHeaders = HashMap<String, String>()

            val context = CspSecurityContext(
                appKey,
                sharedKey,
                clientId,
                "V2",
                "1", 1000, 6
            )
            // Tokens are always requested for POST with forceCalculate set to true.
            val securityTokens: Array<SecurityToken> = CSPUtility.fetchTokens(
                context,
                "POST",
                reqBodyJson, true
            )
            for (securityToken in securityTokens) {

                // A repeated key overwrites the earlier value, so the map holds one header per
                // key.
                tokenHeaders.put(securityToken.key, securityToken.value)
                McLog.e("Csp-header-token", securityToken.key)
            }
            return tokenHeaders
        }
    }


}
