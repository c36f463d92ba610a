/*
 * Wraps a nullable safe-search policy under the JSON key policy.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class SafeSearchUpdateRequest(
    @SerializedName("policy") val policy: PolicySafeSearch?
)
