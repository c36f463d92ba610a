/*
 * Builds CSP security tokens for a POST body. getSecurityTokens reads the app key, secret and
 * client id from AppStateManager and wraps them in a CspSecurityContext. computeSecurityTokens
 * then asks that context for tokens, and each token is copied into a name-to-value map. Failures
 * are logged and never thrown.
 */
package com.android.mcafee.plugincsp.security

import com.android.mcafee.plugincsp.utils.CommonUtils
import com.android.mcafee.plugincsp.utils.StringUtils
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.ispsdk.csp.token.security.CspSecurityContext
import com.zenrivio.ispsdk.csp.token.security.SecurityToken

import java.util.HashMap

class GetCSPTokensProviderImpl(private val mAppStateManager: AppStateManager) : GetCSPTokensProvider {

    companion object {
        private const val TAG = "GetCSPTokensProviderImpl"
    }

    /**
     * Passes the caller's method, body and force flag through, and adds the device date, machine
     * name and machine IP from CommonUtils on every call.
     */
    private fun computeSecurityTokens(
        securityContext: CspSecurityContext, httpMethod: String, reqBody: String,
        forceCalculate: Boolean
    ): Array<SecurityToken> =
            securityContext.getTokens(
                httpMethod, reqBody, CommonUtils.getDeviceDate(0L),
                CommonUtils.getMachineName(), CommonUtils.getMachineIp(), forceCalculate
            )


    override fun getSecurityTokens(body: String): HashMap<String, String> {
        val cspSecurityTokens = HashMap<String, String>()

        try {
            var clientId = "" // Empty if it is not set yet
            val cspClientId = mAppStateManager.cspClientId
            // The stored client id is used only when StringUtils.isValidString accepts it;
            // otherwise the initial value above is kept.
            if (StringUtils.isValidString(cspClientId)) {
                clientId = cspClientId
            }
            val cspSecurityContext = CspSecurityContext(
                mAppStateManager.cspAppKey,
                mAppStateManager.cspAppSecret,
                clientId,
                "V2",
                "1",
                1000,
                6
            )
            val securityTokens =
                computeSecurityTokens(cspSecurityContext, "POST", body, true)
            // Tokens that share a key collapse into one entry, and the later token's value wins.
            for (token in securityTokens) {
                cspSecurityTokens[token.key] = token.value
            }
            // Only key names are logged, so token values stay out of the debug log.
            McLog.d(TAG, "M1A CSP SecurityTokens: ${cspSecurityTokens.keys}")
        } catch (e: Exception) {
            McLog.e(TAG, "Exception in addSecurityTokens() : ${e.message}")
        }
        return cspSecurityTokens
    }
}
