/*
 * Handles an event by broadcasting an intent that navigates to the activation screen, first
 * removing the whole activation graph from the back stack.
 */
package com.android.mcafee.navigation

import android.app.Application
import androidx.navigation.NavOptions
import com.android.mcafee.activation.R
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

class LaunchActivationScreenAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    companion object {
        const val TAG = "LaunchActivationScreenAction"
        const val TYPE = "type"
    }

    /**
     * Filled only by the inject call in run; as lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var productSettings: ProductSettings

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)

        // A missing or non-String type falls back to "registration", so the URI always gets an
        // argument.
        val resetWelcomeScreen = event.data[TYPE] as? String?: "registration"
        // Inclusive popUpTo also pops activation_nav_graph itself, so Back cannot return to an
        // earlier activation screen.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.activation_nav_graph, true)
            .build()
        val uri = NavigationUri.ACTIVATION_SCREEN_AUTH0.getUri(resetWelcomeScreen)
        application.sendBroadcast(NavigationHelper.getIntent(application, uri, navOptions))
    }
}
