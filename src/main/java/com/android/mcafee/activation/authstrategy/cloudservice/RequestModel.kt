/*
 * Holds a handle, its type, a flow and an aff_id number, each written by Gson under its annotated
 * key.
 */
package com.android.mcafee.activation.authstrategy.cloudservice

import com.google.gson.annotations.SerializedName

data class RequestModel(
    @SerializedName("handle")
    val handle: String?,
    @SerializedName("handle_type")
    val handle_type: String?,
    @SerializedName("flow")
    val flow: String?,
    @SerializedName("aff_id")
    val aff_id: Int)
