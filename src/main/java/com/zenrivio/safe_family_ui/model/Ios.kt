/*
 * Gson model pairing a rating string with a boolean unrated flag.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class Ios(
    @SerializedName("rating")
    val rating: String,
    @SerializedName("unrated")
    val unrated: Boolean
)
