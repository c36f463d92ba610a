package com.android.mcafee.activation.registration.customclaims

import android.os.Message
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.oauth.cloudservice.auth0customclaims.event.GenerateCustomClaimsEvent

/** Fetches the user's custom claims, then renews the Auth0 token with them. */
class CustomClaimsChain(private val authOManager: AuthOManager) : ChainableTaskWithLooper() {

    override fun getName(): String = NAME

    override fun getTotalRetry(): Int = RegistrationChainHelper.API_RETRY_COUNT

    override fun executeTask(retryCount: Int): ChainError? {
        GenerateCustomClaimsEvent().publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        if (aMessage.what != CUSTOM_CLAIMS_MESSAGE_RECEIVED) return
        if (aMessage.arg1 != RegistrationChainHelper.SUCCESS) {
            notifyChainCompleted(ChainError(aMessage.data.getString("error_code", ""), aMessage.data.getString("error_msg", "")))
            return
        }
        authOManager.renewAuthToken(aMessage.data.getString("data", ""), object : Callback<Credentials, AuthenticationException> {
            override fun onSuccess(result: Credentials) = notifyChainCompleted(null)
            override fun onFailure(error: AuthenticationException) = notifyChainCompleted(ChainError(error.getCode(), error.getDescription()))
        })
    }

    companion object {
        const val NAME = "CustomClaimsChain"
        const val CUSTOM_CLAIMS_MESSAGE_RECEIVED = 1023
    }
}
