/*
 * Gson maps an Os value and the reserved JSON key "class" onto classX.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AllowlistApp(
    @SerializedName("os")
    val os: Os,
    @SerializedName("class")
    val classX: String
)
