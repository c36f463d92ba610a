/*
 * Gson model pairing a device id, sent as "device-id", with its app list.
 */
package com.zenrivio.safe_family_ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstalledApps(
    @SerializedName("device-id")
    var deviceId : String,
    @SerializedName("apps")
    var apps : List<App>
){
    /**
     * One app entry: an id plus an ecosystem string.
     */
    @Keep
    data class App(
        @SerializedName("app-id")
        var appId : String,
        @SerializedName("ecosystem")
        var ecosystem: String
    )
}
