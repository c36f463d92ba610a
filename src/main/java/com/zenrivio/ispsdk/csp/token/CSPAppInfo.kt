package com.zenrivio.ispsdk.csp.token

import com.google.gson.annotations.SerializedName

/** The service discovery answer: one URL entry per service. */
internal class CSPAppInfo(@SerializedName("urls") val mUrls: List<CspUrl>?)

/** One service's URLs from service discovery. */
class CspUrl(
    @SerializedName("service_name") var mServiceName: String?,
    @SerializedName("primary_url") var mPrimaryUrl: String?,
    @SerializedName("secondary_url") var mSecondaryUrl: String?
)
