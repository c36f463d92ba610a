/*
 * Defines subscription, activation-code and entitlement operations. All of them return nothing,
 * and only fetchSubscriptionList takes a MutableLiveData<Bundle> to receive its result.
 */
package com.android.mcafee.activation.auth0subscription

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

interface Auth0SubscriptionManager {

    fun createSubscription()

    fun verifyActivationCode(activationCode: String)

    fun decodeEncodedActivationCode(enccode: String)

    fun fetchEntitlementStrategyForChild()

    fun fetchEntitlementStrategy(strategy: String,code : String)

    /**
     * All three arguments default to empty strings, so callers may pass any subset of them.
     */
    fun fetchEntitlementStickyStrategy(handle: String = "", handleType: String = "", flow: String= "")

    fun moveFakeToReal(provisionId : String, idToken : String)

    fun fetchSubscriptionList(updateMultipleAccountsValue: Boolean, liveData: MutableLiveData<Bundle>)
}
