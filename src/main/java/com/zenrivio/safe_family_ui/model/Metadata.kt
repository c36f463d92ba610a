package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/**
 * An app's catalogue entry: its icon url and the key of the category it belongs to.
 */
data class Metadata(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("catKey")
    val catKey: String
)
