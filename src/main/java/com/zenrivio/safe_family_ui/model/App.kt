/*
 * Gson pairs the "appid" string with a nested Metadata object for each app.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class App(
    @SerializedName("appid")
    val appid: String,
    @SerializedName("metadata")
    val metadata: Metadata
)
