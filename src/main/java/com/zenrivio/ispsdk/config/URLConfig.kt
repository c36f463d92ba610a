package com.zenrivio.ispsdk.config

import com.zenrivio.ispsdk.csp.token.CspUrl

/** The service URLs learnt from service discovery, by service name. */
object URLConfig {
    private val urls = HashMap<String, CspUrl>()

    @Synchronized
    fun setDiscoveryUrl(url: CspUrl) {
        url.mServiceName?.let { urls[it] = url }
    }

    /** The primary URL of the service, else its secondary one, else "". */
    @Synchronized
    fun getUrl(serviceName: String): String =
        urls[serviceName]?.let { it.mPrimaryUrl ?: it.mSecondaryUrl } ?: ""
}
