/*
 * Holds shared registration constants: the auth-strategy, entitlement-strategy and FakeToRealChain
 * chain names, read through getters over private constants, plus SUCCESS/FAILED codes and an API
 * retry count.
 */
package com.android.mcafee.activation.registration

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object RegistrationChainHelper {
    private const val authStrategyChain: String = "Registration.AuthStrategy"
    private const val subscriptionResolutionChain: String = "Registration.EntitlementStrategyChain"
    private const val fakeToRealChain: String = "FakeToRealChain"
    const val SUCCESS = 0
    const val FAILED = 1
    const val API_RETRY_COUNT = 1
    val AUTH_STRATEGY_CHAIN get() = authStrategyChain
    val FAKETOREAL_CHAIN get() = fakeToRealChain
    val SUBSCRIPTION_RESOLUTION_CHAIN get() = subscriptionResolutionChain
}
