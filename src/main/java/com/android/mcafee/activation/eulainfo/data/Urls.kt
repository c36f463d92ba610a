/*
 * Gson-mapped record for one service's endpoint settings: primary and secondary URLs, extra
 * parameters, refresh type and a sharding flag, read from the urls list of Sd_info.
 */
package com.android.mcafee.activation.eulainfo.data

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("primary_url")
    val primary_url: String,
    @SerializedName("secondary_url")
    val secondary_url: String,
    @SerializedName("additional_params")
    val additional_params: String,
    @SerializedName("refresh_type")
    val refresh_type: String,
    @SerializedName("is_sharded")
    val is_sharded: Boolean,
    @SerializedName("service_name")
    val service_name: String
)
