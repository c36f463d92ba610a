/*
 * Gson maps an Os value and "class" string, the same layout as AllowlistApp.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class BlocklistApp(
    @SerializedName("os")
    val os: Os,
    @SerializedName("class")
    val classX: String
)
