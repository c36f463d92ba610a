/*
 * Builds request models for sending, resending and verifying a one-time code, and hands each one
 * to a newly created API object along with the caller's callback. Every method joins the dialing
 * code and the mobile number into a single string with no plus sign or separator, so 91 and
 * "9876543210" become "919876543210".
 */
package com.zenrivio.ispsdk.otp

import android.content.Context

import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.model.Callback
import com.zenrivio.ispsdk.otp.model.OTPRequest
import com.zenrivio.ispsdk.otp.model.OTPResponse
import com.zenrivio.ispsdk.otp.model.ResendOTPAPI
import com.zenrivio.ispsdk.otp.model.SendOTPAPI
import com.zenrivio.ispsdk.otp.model.SendOTPRequest
import com.zenrivio.ispsdk.otp.model.VerifyOTPAPI

class OTPManager(val config: Config, val context: Context) {

    /**
     * Keeps the random transaction key the request generates for itself, unlike the resend and
     * verify calls.
     */
    fun sendOTP(dialingCode: Int, mobileNumber: String, callback: Callback<OTPResponse>) {
        val request = SendOTPRequest(config).apply {
            phoneNumber = "$dialingCode$mobileNumber"
        }

        sendOTPApi().execute(request, callback)
    }

    internal fun sendOTPApi() = SendOTPAPI(context, config)

    /**
     * Uses the same model as sending, but overwrites its random transaction key with the key the
     * caller passes in.
     */
    fun resendOTP(dialingCode: Int, mobileNumber: String, transactionKey: String, callback: Callback<OTPResponse>) {
        val request = SendOTPRequest(config).apply {
            phoneNumber = "$dialingCode$mobileNumber"
            this.transaction_key = transactionKey
        }

        resendOTPApi().execute(request, callback)
    }

    internal fun resendOTPApi() = ResendOTPAPI(context, config)

    /**
     * Uses a different model, which sends the number as phone_number and the code as otp_code
     * instead of msisdn.
     */
    fun verifyOTP(dialingCode: Int, mobileNumber: String, otp: String, transactionKey: String, callback: Callback<OTPResponse>) {
        val request = OTPRequest(config).apply {
            phoneNumber = "$dialingCode$mobileNumber"
            this.otp = otp
            this.transaction_key = transactionKey
        }

        verifyOTPApi().execute(request, callback)
    }


    internal fun verifyOTPApi() = VerifyOTPAPI(context, config)
}
