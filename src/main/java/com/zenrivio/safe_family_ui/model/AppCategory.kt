/*
 * Gson binds the JSON "id" and "label" strings, both required non-null in Kotlin.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AppCategory(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String
)
