/*
 * Sends the user to the subscription-expired screen by broadcasting a navigation intent. That
 * intent carries options that clear the whole navigation graph from the back stack.
 */
package com.android.mcafee.ui.framework.action

import android.app.Application

import androidx.navigation.NavOptions

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.R

import javax.inject.Inject

class LaunchSubscriptionExpiredAction (application: Application, event: Event):
    AndroidActionASync(application, event) {
    @Inject lateinit var appstatemanger : AppStateManager
    override fun run() {
        super.run()
        // Popping up to nav_graph inclusively removes every destination, including the graph root.
        // The expired screen then has nothing behind it for back navigation to return to.
        val navOptions = NavOptions
            .Builder()
            .setPopUpTo(R.id.nav_graph, true)
            .build()
        val uri = NavigationUri.CHILD_SUBSCRIPTION_EXPIRE_SCREEN.uri
        // The action holds no NavController, so it requests navigation by broadcasting the intent
        // built from the URI and options.
        application.sendBroadcast(NavigationHelper.getIntent(application, uri,navOptions))
    }
}
