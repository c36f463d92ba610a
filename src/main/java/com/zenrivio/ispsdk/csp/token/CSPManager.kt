/*
 * Each getAccessToken call builds a new CSPAuthAPI from the stored config and context and runs it,
 * delivering the result through the callback.
 */
package com.zenrivio.ispsdk.csp.token

import android.content.Context
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Callback

class CSPManager (val config: Config, val context: Context){

    internal fun getCSPAuthApi(): CSPAuthAPI {
        return CSPAuthAPI(context, config)
    }

    fun getAccessToken(request: CSPAuthRequest, callback: Callback<CSPAuthResponse>) {
        val api = getCSPAuthApi()
        api.execute(request, callback)
    }
}
