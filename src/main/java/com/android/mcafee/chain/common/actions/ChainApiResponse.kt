package com.android.mcafee.chain.common.actions

import android.app.Application
import android.os.Message
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.eventsbus.Event

/**
 * Tells the chains waiting for an API that it answered: arg1 is 1 on success, else 0; obj joins
 * with "|" the event's values named in [objKeys].
 */
abstract class ChainApiResponse(
    application: Application, event: Event, private val what: Int, private val success: Boolean,
    private val objKeys: List<String> = listOf("code", "message", "url", "request_parameters")
) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> = listOf(
        "onboad_eula_chain_1", "onboad_eula_chain_2", "background_onboading_upgrade", "devices_v2",
        "Refresh.CatalogAPIChainForAllPlanTask", "Registration.EntitlementStickyStrategyChain"
    )

    override fun getMessageWhat(): Int = what

    override fun getTag(): String = javaClass.simpleName

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = if (success) 1 else 0
        message.obj = objKeys.joinToString("|") { event.data[it]?.toString() ?: "" }
    }
}
