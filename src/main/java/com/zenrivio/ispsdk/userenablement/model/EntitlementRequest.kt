/*
 * Request body for entitlement calls: device type, device id, locale, client id and platform are
 * copied from the Config at construction, while identifier is lateinit and must be assigned before
 * Kotlin code reads it.
 */
package com.zenrivio.ispsdk.userenablement.model

import com.google.gson.annotations.Expose
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Request
import com.zenrivio.ispsdk.model.Transaction

open class EntitlementRequest(config: Config) : Request(config), Transaction {
    @Expose
    var device_type: Int = config.deviceType
    @Expose
    var device_id: String = config.deviceId
    @Expose
    var locale: String = config.locale
    @Expose
    var csp_client_id: String = config.cspClientId
    @Expose
    var platform: Int = config.platform
    @Expose
    var identifier_type: Int = 1
    @Expose
    lateinit var identifier: String
    @Expose
    var dialing_code: Int = 0
}
