/*
 * Holds the JSON body for sending or resending a code, with the number under msisdn, the locale
 * from config and a fixed request type of 1.
 */
package com.zenrivio.ispsdk.otp.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Request

import java.util.UUID

/**
 * Model class for Request object passed in OTP send API call.
 */
class SendOTPRequest(config: Config) : Request(config) {

    @Expose
    @SerializedName("msisdn")
    lateinit var phoneNumber: String

    @Expose
    @SerializedName("Locale")
    private val locale: String? = config.locale

    @Expose
    private val requestType: Int = 1;

    /**
     * Stays random unless the caller sets an existing key, as resendOTP does.
     */
    @Expose
    var transaction_key: String = UUID.randomUUID().toString();
}
