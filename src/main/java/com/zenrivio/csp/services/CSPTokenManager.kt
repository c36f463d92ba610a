/*
 * Logs the call and then hands the request body to GetCSPTokensProvider, returning the provider's
 * token map as is. GetCSPTokensAction removes entries from that returned map.
 */
package com.zenrivio.csp.services

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.zenrivio.android.debug.McLog
import java.util.HashMap
import javax.inject.Inject

class CSPTokenManager @Inject constructor(private val getCSPTokensProvider : GetCSPTokensProvider) {


    fun getCSPTokens(body: String): HashMap<String, String> {
            McLog.d("CSPTokenManager","Calling CSP GetTokens")
               return getCSPTokensProvider.getSecurityTokens(body)
    }

    companion object

}
