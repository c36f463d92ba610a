/*
 * Gson reads a duration string and the nested "allowlist-app" object as AllowlistApps.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AllowedApps(
    @SerializedName("duration")
    val duration: String,
    @SerializedName("allowlist-app")
    val allowlistApp: AllowlistApps
)
