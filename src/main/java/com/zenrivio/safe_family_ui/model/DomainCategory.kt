/*
 * Gson model of one domain category as a code and label pair.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class DomainCategory(
    @SerializedName("code")
    val code: String,
    @SerializedName("label")
    val label: String
)
