package com.zenrivio.einstein.payment.action

import android.app.Application
import android.os.Message
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.chain.common.impl.EinsteinPaymentChain
import com.android.mcafee.eventsbus.Event

/** Tells the waiting EinsteinPaymentChain: The purchase was linked (or there was none to link): arg1 0, with the purchased product's details and any 400 error code and message from the event. */
class EinsteinPaymentSuccess(application: Application, event: Event) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> = listOf(RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN)

    override fun getMessageWhat(): Int = EinsteinPaymentChain.EINSTEIN_PAYMENT_RESPONSE_RECEIVED

    override fun getTag(): String = "EinsteinPaymentSuccess"

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = 0
        (event.data["purchasedProductDetailJson"] as? String)?.let { message.data.putString("purchasedProductDetailJson", it) }
        (event.data["purchaseErrorCode"] as? Int)?.let { message.data.putInt("purchaseErrorCode", it) }
        (event.data["purchaseErrorMessage"] as? String)?.let { message.data.putString("purchaseErrorMessage", it) }
    }

    // Nothing to inject: the answer comes from the event alone.
    override fun performDependencyInjection() {}
}
