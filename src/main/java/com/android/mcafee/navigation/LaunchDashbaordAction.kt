/*
 * Broadcasts an intent that navigates to the dashboard, passing the event's custom_destination or,
 * when that is empty, its af_deeplink_destination as the URI argument.
 */
package com.android.mcafee.navigation

import android.app.Application
import androidx.navigation.NavOptions
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.R

class LaunchDashbaordAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    override fun run() {
        super.run()

        // toString on an absent key gives "null", not "", so the fallback below applies only to an
        // explicitly empty value.
        val customDestination = event.data["custom_destination"].toString()
        val appsFlyerDestination = event.data["af_deeplink_destination"].toString()

        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_graph, false)
            .build()

        val destinationURI =  NavigationUri.URI_DASHBOARD.getUri(customDestination)

        // E.g. custom "" with af "scan" uses "scan"; af "DEFAULT" keeps the empty custom argument.
        val directDestinationURI =
            if (customDestination.isEmpty() && appsFlyerDestination != "DEFAULT") NavigationUri.URI_DASHBOARD.getUri(
                appsFlyerDestination
            )
        else destinationURI

        application.sendBroadcast(
            NavigationHelper.getIntent(
                application, directDestinationURI, navOptions
            )
        )
    }
}
