package com.zenrivio.ispsdk.csp.token

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config

/**
 * App list entry of the service discovery request
 *
 * This data model class is used to build the service discovery request body.
 *
 * This class is not intended for any client interactions
 */
internal class CSPAppList(config: Config) {

    /**
     * Serialized as application_id; the same value for every entry, independent of config.
     */
    @Expose
    @SerializedName("application_id")
    val applicationId = "APPLICATION_ID_PLACEHOLDER"

    /**
     * Carries config.affId as routing_params.aff_id.
     */
    @Expose
    @SerializedName("routing_params")
    var routingParams = CSPRoutingParams(config)

}
