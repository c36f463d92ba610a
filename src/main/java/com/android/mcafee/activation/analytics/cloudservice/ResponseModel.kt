package com.android.mcafee.activation.analytics.cloudservice

import com.google.gson.annotations.SerializedName

data class ResponseModel(@SerializedName("data") val analyticInformationData: List<AnalyticAttribute> = emptyList()) {
    data class AnalyticAttribute(
        @SerializedName("attribute_name") val attributeName: String = "",
        @SerializedName("value") val value: String = ""
    )
}
