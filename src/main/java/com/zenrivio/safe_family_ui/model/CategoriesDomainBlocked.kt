/*
 * Holds a Gson-mapped string list and the JSON "class" value, renamed because class is a Kotlin
 * keyword.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class CategoriesDomainBlocked(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("class")
    val classX: String
)
