package com.android.mcafee.chains.actions

import android.app.Application
import android.os.Message
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.eventsbus.Event

/**
 * Tells the onboarding chains that the work a task waits for ended: arg1 is 1 on success, else 0
 * with obj "code|message" from the event's "code" and "message".
 */
abstract class OnBoardingChainResponse(
    application: Application, event: Event, private val what: Int, private val success: Boolean
) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> =
        listOf("onboad_eula_chain_1", "onboad_eula_chain_2", "background_onboading_upgrade")

    override fun getMessageWhat(): Int = what

    override fun getTag(): String = javaClass.simpleName

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = if (success) 1 else 0
        if (!success) message.obj = "${event.data["code"] ?: ""}|${event.data["message"] ?: ""}"
    }
}
