/*
 * Gson maps an OperatingSystem value, storing the JSON "class" string in classType.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AllowlistApps(
    @SerializedName("os")
    val os: OperatingSystem,
    @SerializedName("class")
    val classType: String
)
