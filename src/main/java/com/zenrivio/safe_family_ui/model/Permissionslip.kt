package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** A permission slip the child sent: what it asks for and how the parent answered. */
data class Permissionslip(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("allowlist-app")
    val allowlistApp: AllowlistApps?
)
