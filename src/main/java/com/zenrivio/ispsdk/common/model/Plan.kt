package com.zenrivio.ispsdk.common.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A plan the backend offers for upsell, or the user's current (source) plan. */
class Plan(
    @Expose @SerializedName("id") val id: String = "",
    @Expose @SerializedName("name") val name: String = "",
    @Expose @SerializedName("price") val price: String = "",
    @Expose @SerializedName("feature_code") val featureCode: String = ""
)
