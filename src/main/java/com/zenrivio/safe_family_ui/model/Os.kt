package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** Names per platform: Android package names or category ids, and iOS ones. */
data class Os(
    @SerializedName("android")
    val android: List<String>,
    @SerializedName("ios")
    val ios: List<String>
)
