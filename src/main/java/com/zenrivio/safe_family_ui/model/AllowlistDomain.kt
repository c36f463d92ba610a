/*
 * Gson reads a list of strings plus the JSON "class" field as classX.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AllowlistDomain(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("class")
    val classX: String
)
