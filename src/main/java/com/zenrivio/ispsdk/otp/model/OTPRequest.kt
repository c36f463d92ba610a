/*
 * Holds the JSON body for verifying a code. The caller fills in the number, code and key, while
 * the app id, locale, scope and purpose are set when the object is built.
 */
package com.zenrivio.ispsdk.otp.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Request

import java.util.UUID

/**
 * Model class for Request object passed in OTP verification API call.
 */
class OTPRequest(config: Config) : Request(config) {

    @Expose
    @SerializedName("phone_number")
    lateinit var phoneNumber: String

    @Expose
    @SerializedName("otp_code")
    var otp: String? = null

    @Expose @SerializedName("cspAppId")
    private val otpCspAppId: String = config.cspAppId

    @Expose
    private val locale: String? = config.locale

    @Expose
    private val scope: String = "read_mobileentitlement"

    @Expose
    private val purpose: String = "verify_phone"

    /**
     * Holds a new random UUID until the caller overwrites it.
     */
    @Expose
    var transaction_key: String = UUID.randomUUID().toString();
}
