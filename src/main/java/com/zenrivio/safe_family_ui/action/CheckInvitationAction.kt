/*
 * An async action that, when run, logs its call and then broadcasts the intent NavigationHelper
 * builds for URI_CHECK_INVITATION through the application context. The third argument is null, so
 * no extra data is passed. The action holds no state and has no dependencies to inject, so it
 * needs no component.
 */
package com.zenrivio.safe_family_ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.zenrivio.android.debug.McLog

class CheckInvitationAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    override fun run() {
        super.run()
        McLog.d(TAG, "CheckInvitationAction invoked")
        application.sendBroadcast(NavigationHelper.getIntent(application, NavigationUri.URI_CHECK_INVITATION.uri, null))
    }

    companion object {
        private const val TAG = "CheckInvitationAction"
    }

}
