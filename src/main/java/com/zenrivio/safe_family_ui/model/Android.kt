/*
 * Gson reads a rating string and an unrated flag, each by its JSON key.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("rating")
    val rating: String,
    @SerializedName("unrated")
    val unrated: Boolean
)
