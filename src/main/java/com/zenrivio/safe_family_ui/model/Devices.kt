/*
 * Gson model whose "devices" JSON key holds a list of strings.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class Devices(
    @SerializedName("devices")
    var devices: List<String>
)
