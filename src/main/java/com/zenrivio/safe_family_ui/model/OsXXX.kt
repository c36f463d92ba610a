package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** The age rating allowed per platform. */
data class OsXXX(
    @SerializedName("android")
    val android: Android,
    @SerializedName("ios")
    val ios: Ios
)
