/*
 * Watches the biometric-setup flag in AppStateManager and, whenever that key changes, publishes a
 * biometric notification event from a background thread.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.app.Application
import com.android.mcafee.common.event.DeleteNotificationAnyEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog

class MyAccountAppStateChangeListener(private val application: Application) : AppStateManager.OnAppStateChangeListener {

    override fun getKeyListToMonitor(): List<String> {
        return listOf(AppStateManager.Config.IS_BIOMETRIC_SETUP_DONE.key)
    }

    /**
     * Fires on any change of the monitored key, whatever its new value, and moves the string
     * lookup and publish off the calling thread.
     */
    override fun onKeyStateChanged(key: String) {
        BackgroundWorker.submit {
            showBiometricNotification(application)
        }
    }

    private fun showBiometricNotification(application: Application) {

        val title = application.resources.getString(R.string.noti_biometric_title)
        val message = application.resources.getString(R.string.noti_biometric_desc)
        val featureTag = "Biometrics"

        // The listener only publishes the event; title, message, a null third argument and the
        // Biometrics tag go into it.
        Command.publish(DeleteNotificationAnyEvent(title, message, null, featureTag))

        McLog.d("DeleteNotificationAnyEvent", "invoked for biometric")
    }
}
