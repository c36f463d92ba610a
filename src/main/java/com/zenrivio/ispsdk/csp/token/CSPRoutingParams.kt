package com.zenrivio.ispsdk.csp.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config

/**
 * Routing params of an app list entry
 *
 * This data model class is used to build the service discovery request body.
 *
 * This class is not intended for any client interactions
 */
internal class CSPRoutingParams(config: Config) {

    /**
     * The Int in Config is sent as a JSON string, e.g. 105 becomes "105".
     */
    @Expose
    @SerializedName("aff_id")
    val affId = config.affId.toString()

}
