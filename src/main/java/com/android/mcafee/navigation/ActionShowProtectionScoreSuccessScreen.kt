/*
 * Reads the optional action_name string from the event's data, using an empty string when the key
 * is missing or holds another type, and only writes it to the debug log.
 */
package com.android.mcafee.navigation

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog

class ActionShowProtectionScoreSuccessScreen(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    companion object {
        const val KEY_ACTION_NAME = "action_name"
    }

    override fun run() {
        super.run()
        val actionName = event.data[KEY_ACTION_NAME] as? String?: ""

        McLog.d(
            "ActionPScoreSuccessScreen",
            "Action protection score invoked actionName:$actionName"
        )

    }
}
