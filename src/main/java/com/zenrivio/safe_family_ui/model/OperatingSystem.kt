package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** The apps a permission slip asks for, per platform (iOS first, as callers build it). */
data class OperatingSystem(
    @SerializedName("ios")
    val ios: List<String>,
    @SerializedName("android")
    val android: List<String>
)
