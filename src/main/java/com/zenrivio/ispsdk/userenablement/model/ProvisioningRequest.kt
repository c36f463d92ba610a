/*
 * Extends the entitlement request with optional email, password and plan fields; planId is
 * serialized under the name given in SerializedName rather than its field name.
 */
package com.zenrivio.ispsdk.userenablement.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config

class ProvisioningRequest(config: Config) : EntitlementRequest (config) {

    @Expose
    var email_address: String? = null
    @Expose
    var password: String? = null
    @Expose
    @SerializedName("mcafee_plan_id")
    var planId: String? = null
    @Expose
    var partner_customer_identifier: String = ""
}
