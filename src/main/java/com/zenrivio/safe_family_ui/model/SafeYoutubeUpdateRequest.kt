/*
 * Wraps a nullable YouTube policy under the JSON key policy; a plain class, so equality is by
 * reference.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

class SafeYoutubeUpdateRequest(
    @SerializedName("policy") val policy: PolicyYoutube?
)
