/*
 * Gson-mapped record holding a primary id, ttl, profile status, application id and a list of Urls
 * entries, with each JSON key matching its property.
 */
package com.android.mcafee.activation.eulainfo.data

import com.google.gson.annotations.SerializedName

data class Sd_info(
    @SerializedName("primary_id")
    val primary_id: String,
    @SerializedName("ttl")
    val ttl: Int,
    @SerializedName("profile_status")
    val profile_status: String,
    @SerializedName("urls")
    val urls: List<Urls>,
    @SerializedName("application_id")
    val application_id: String
)
