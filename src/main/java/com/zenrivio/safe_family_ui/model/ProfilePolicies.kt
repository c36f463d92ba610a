/*
 * Holds three nullable policy sections, each bound by Gson to a hyphenated JSON key such as
 * safe-search.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class ProfilePolicies(
    @SerializedName("safe-search") val safeSearch: SafeSearchUpdateRequest?,
    @SerializedName("safe-youtube") val safeYoutube: SafeYoutubeUpdateRequest?,
    @SerializedName("digital-timeout") val digitalTimeout: DigitalTimeout?
)
