package com.android.mcafee.activation.eulainfo.data

import com.google.gson.annotations.SerializedName

/** prepare.json: the legal documents (EULA, privacy policy) and the service details. */
data class EulaInfo(
    @SerializedName("legal_info") val legal_info: List<Legal_info>,
    @SerializedName("sd_info") val sd_info: Sd_info?
)

data class Legal_info(
    @SerializedName("key") val key: String,
    @SerializedName("legal_response") val legal_response: Legal_response
)

data class Legal_response(
    @SerializedName("legal_content") val legal_content: String,
    @SerializedName("legal_version") val legal_version: String,
    @SerializedName("legal_url") val legal_url: List<Legal_url>
)

data class Legal_url(@SerializedName("value") val value: String)
