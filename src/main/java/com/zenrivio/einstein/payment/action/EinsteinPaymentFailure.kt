package com.zenrivio.einstein.payment.action

import android.app.Application
import android.os.Message
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.chain.common.impl.EinsteinPaymentChain
import com.android.mcafee.eventsbus.Event

/** Tells the waiting EinsteinPaymentChain: The purchase could not be linked: arg1 1 and obj "code|message" from the event, with the purchased product's details. */
class EinsteinPaymentFailure(application: Application, event: Event) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> = listOf(RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN)

    override fun getMessageWhat(): Int = EinsteinPaymentChain.EINSTEIN_PAYMENT_RESPONSE_RECEIVED

    override fun getTag(): String = "EinsteinPaymentFailure"

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = 1
        message.obj = "${event.data["code"] ?: ""}|${event.data["message"] ?: ""}"
        (event.data["purchasedProductDetailJson"] as? String)?.let { message.data.putString("purchasedProductDetailJson", it) }
        (event.data["purchaseErrorCode"] as? Int)?.let { message.data.putInt("purchaseErrorCode", it) }
        (event.data["purchaseErrorMessage"] as? String)?.let { message.data.putString("purchaseErrorMessage", it) }
    }

    // Nothing to inject: the answer comes from the event alone.
    override fun performDependencyInjection() {}
}
