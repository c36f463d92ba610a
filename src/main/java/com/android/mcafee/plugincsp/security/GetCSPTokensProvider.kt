/*
 * Contract for turning a request body into a map of security token names to values.
 */
package com.android.mcafee.plugincsp.security

import java.util.HashMap

interface GetCSPTokensProvider {

    fun getSecurityTokens(body: String): HashMap<String, String>
}
