/*
 * Receives a pair of strings after credentials are checked. An empty first value forwards the held
 * credentials, type and activation code to the fragment's success handler. Otherwise both values
 * go to the subscription error screen.
 */
package com.android.mcafee.activation.registration.north_star.ui

import com.auth0.android.result.Credentials

internal class CredentialsResultLambda(
    private val fragment: NorthStarOnBoardingCreateAccountAuth0Fragment,
    private val credentials: Credentials,
    private val type: String,
    private val activationCode: String
) : (Pair<String, String>) -> Unit {
    
    override fun invoke(result: Pair<String, String>) {
        handleCredentialsResult(result)
    }
    
    private fun handleCredentialsResult(result: Pair<String, String>) {
        if (result.first.isEmpty()) {
            fragment.handleOnAuthSuccess(credentials, type, activationCode)
        } else {
            fragment.navigateToSubscriptionError(result.first, result.second)
        }
    }
}
