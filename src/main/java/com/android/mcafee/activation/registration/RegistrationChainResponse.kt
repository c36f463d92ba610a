package com.android.mcafee.activation.registration

import android.app.Application
import android.os.Bundle
import android.os.Message
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.eventsbus.Event

/**
 * Hands an API answer to the registration chain waiting for it: arg1 is SUCCESS (0) or FAILED (1),
 * data carries the event's text values (code, message, strategy, provision_id, ...).
 */
abstract class RegistrationChainResponse(
    application: Application, event: Event, private val what: Int, private val success: Boolean
) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> =
        listOf(RegistrationChainHelper.AUTH_STRATEGY_CHAIN, RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN,
            "Registration.EntitlementStickyStrategyChain")

    override fun getMessageWhat(): Int = what

    override fun getTag(): String = javaClass.simpleName

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = if (success) RegistrationChainHelper.SUCCESS else RegistrationChainHelper.FAILED
        message.data = Bundle().apply {
            event.getData().forEach { (key, value) -> if (value is String) putString(key, value) }
        }
    }
}
