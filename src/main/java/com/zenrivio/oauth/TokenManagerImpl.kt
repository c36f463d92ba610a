/*
 * Implements the OTP operations by announcing progress on the event bus and then handing each
 * request to the OTP service. Each method first publishes a progress event whose data holds the
 * value. It then passes the arguments unchanged to the matching otpService method, together with a
 * callback built from that same value. The fetch status LiveData is kept alongside these calls for
 * observers of auth token fetches.
 */
package com.zenrivio.oauth

import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.zenrivio.oauth.cloudservice.authtoken.AuthTokenService
import com.zenrivio.oauth.cloudservice.otp.OTPService
import com.zenrivio.oauth.event.OTPSendProgressEvent
import com.zenrivio.oauth.event.OTPVerificationProgressEvent
import com.zenrivio.oauth.providers.ExternalDataProviders
import javax.inject.Inject

class TokenManagerImpl @Inject constructor(
    val externalDataProviders: ExternalDataProviders,
    val authTokenService: AuthTokenService,
    val otpService: OTPService,
) : TokenManager {

    /**
     * Starts at IDLE, so an observer that subscribes before any fetch still receives a defined
     * state.
     */
    val authTokenFetchLiveData = MutableLiveData<TokenManager.AuthTokenFetchStatus>(
        TokenManager.AuthTokenFetchStatus.IDLE
    )

    override fun sendOTP(key: String, value: String, scope: String, flow: String) {
        val event: Event = OTPSendProgressEvent()
        event.getData().put("value", value)
        // The event is published before the service call, so it goes out before the request
        // starts.
        Command.publish(event)
        otpService.sendOTP(key, value, scope, flow, SendOTPCallback(value))
    }

    override fun reSendOTP(
        key: String,
        value: String,
        scope: String,
        flow: String,
        transactionKey: String
    ) {
        val event: Event = OTPSendProgressEvent()
        event.getData().put("value", value)
        Command.publish(event)
        // Same publish-then-delegate order as sendOTP, with transactionKey passed through
        // unchanged.
        otpService.reSendOTP(key, value, scope, flow, transactionKey, ReSendOTPCallback(value))
    }

    override fun verifyOTP(
        key: String,
        value: String,
        scope: String,
        flow: String,
        transactionKey: String,
        otpCode: String
    ) {
        // Verification publishes its own event type, so listeners can tell it apart from a send or
        // resend.
        val event: Event = OTPVerificationProgressEvent()
        event.getData().put("value", value)
        Command.publish(event)
        otpService.verifyOTP(
            key,
            value,
            scope,
            flow,
            transactionKey,
            otpCode,
            VerifyOTPCallback(value)
        )
    }

    companion object {
        const val ERROR_CODE = "error_code"
        const val ERROR_MESSAGE = "error_msg"
        const val RESPONSE = "response"
        const val EMAIL = "email"
    }
}
