/*
 * Gson reads a string list and "class" field, the same layout as AllowlistDomain.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class BlocklistDomain(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("class")
    val classX: String
)
