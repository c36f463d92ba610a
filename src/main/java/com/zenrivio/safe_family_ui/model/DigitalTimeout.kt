/*
 * Gson model pairing a start time and a nullable expiry with a nested policy.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class DigitalTimeout(
    @SerializedName("start_at")
    val startAt: String,
    @SerializedName("expire_at")
    val expireAt: String?,
    @SerializedName("policy")
    val policy: Policy
) {
    /**
     * Maps the JSON keys "timeout" and "class"; "class" is reserved in Kotlin.
     */
    data class Policy(
        @SerializedName("timeout")
        val timeoutStatus: String,
        @SerializedName("class")
        val classX: String
    )
}
