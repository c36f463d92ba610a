/*
 * Holds the devicerefid value that Gson reads from a response body.
 */
package com.zenrivio.oauth.cloudservice.devices

import com.google.gson.annotations.SerializedName

data class DevicesV2ResponseModel(
    @SerializedName("devicerefid") var devicerefid: String
)
