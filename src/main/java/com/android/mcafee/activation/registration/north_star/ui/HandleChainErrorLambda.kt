/*
 * Reacts to a chain error delivered through a LiveDataEvent and returns early when no content is
 * returned. An error with code 400 and the fake-to-real unsuccessful-response message increments
 * the fragment's retry count. It then publishes a client credential token retry carrying the
 * fragment's live data. Every other error opens an error dialog for the given type.
 */
package com.android.mcafee.activation.registration.north_star.ui

import com.android.mcafee.activation.common.LiveDataEvent
import com.android.mcafee.chain.ChainError
import com.android.mcafee.common.event.EventRetryClientCredentialToken
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.debug.McLog

internal class HandleChainErrorLambda(
    private val fragment: NorthStarOnBoardingCreateAccountAuth0Fragment,
    private val type: String
) : (LiveDataEvent<ChainError>) -> Unit {
    
    override fun invoke(event: LiveDataEvent<ChainError>) {
        handleChainError(event)
    }
    
    private fun handleChainError(event: LiveDataEvent<ChainError>) {
        val chainError = event.getContentIfNotHandled() ?: return
        val errorMessage = chainError.message
        val errorCode = chainError.code
        
        McLog.d(
            "NorthStarOnBoardingCreateAccountAuth0Fragment", 
            "message: ${chainError.message} code ${chainError.code}"
        )
        
        // The message must match exactly, trailing space included, and the code is compared as the
        // string "400".
        if (errorMessage == "Fake To Real. unsuccessful response " &&
            errorCode == "400") {
            fragment.retryCount++
            Command.publish(EventRetryClientCredentialToken(fragment.liveData))
        } else {
            fragment.showErrorDialog(type, errorMessage, errorCode)
        }
    }
}
