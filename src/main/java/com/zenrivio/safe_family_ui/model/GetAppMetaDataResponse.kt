/*
 * Gson model of App metadata entries grouped under one ecosystem string.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class GetAppMetaDataResponse(
    @SerializedName("apps")
    val apps: List<App>,
    @SerializedName("ecosystem")
    val ecosystem: String
)
