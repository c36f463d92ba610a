/*
 * Body of the service discovery request. Its fields are marked @Expose, so an expose-only Gson
 * writes them under the serialized names. The locale is fixed and ignores Config.locale. appList
 * starts empty.
 */
package com.zenrivio.ispsdk.csp.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Request
import java.util.ArrayList

internal class CSPSDRequest(config: Config) : Request(config) {
    @Expose
    @SerializedName("locale")
    val locale = "en-US"
    @Expose
    @SerializedName("op")
    var requestOperation: String? = "get"
    @Expose
    @SerializedName("client_id")
    var clientId: String? = ""
    @Expose
    @SerializedName("nonce")
    var nounce: String? = ""

    @Expose
    @SerializedName("app_list")
    var appList =  ArrayList<CSPAppList>()

}
