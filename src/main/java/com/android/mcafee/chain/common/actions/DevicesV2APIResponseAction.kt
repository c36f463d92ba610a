/*
 * Converts a devices-v2 event into a handler message with what 405, arg1 1, and obj built from the
 * event's success fields, alongside three chain names.
 */
package com.android.mcafee.chain.common.actions

import android.app.Application
import android.os.Message
import com.android.mcafee.chain.ActionBaseChainResponse
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event

class DevicesV2APIResponseAction(application: Application, event: Event) : ActionBaseChainResponse(application, event) {
    override fun getChainName(): List<String> {
        return listOf("devices_v2","onboad_eula_chain_2","background_onboading_upgrade")
    }

    override fun getMessageWhat(): Int {
        return 405
    }

    override fun getTag(): String {
        return "DevicesV2APIResponseAction"
    }

    override fun fillHandlerMessage(message: Message) {
        message.arg1 = 1
        // A missing key turns into the text "null" in its slot, e.g. only success_code "200" gives
        // "200|null".
        message.obj = event.data["success_code"].toString() + "|" + event.data["success_msg"].toString()
    }

    /**
     * The cast requires the Application to implement FrameworkComponentProvider.
     */
    override fun performDependencyInjection() {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }


}
