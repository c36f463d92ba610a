/*
 * Handles the trial-expired screen's background work: signing out through the Auth0 manager and
 * stopping the VPN by publishing an event. Sign-out results are delivered as a Bundle whose STATUS
 * entry is a string, so the fragment can compare the status with "204". LogoutReceiver builds the
 * same kind of bundle from an integer "status" intent extra and posts it to logoutLiveData. That
 * field, and logoutReceiver itself, are lateinit and have to be assigned before a broadcast
 * arrives, otherwise reading them throws.
 */
package com.android.mcafee.ui.dashboard.subscription

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.event.StopVPNEvent
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.auth0.AuthOManager
import javax.inject.Inject

class TrialExpiredViewModel @Inject constructor(
    application: Application,
    private var mStateManager : AppStateManager,
    private var mAuth0Manager : AuthOManager
) :
    AndroidViewModel(application) {
    companion object {
        const val STATUS = "status"
        const val BROADCAST_ACTION_LOGOUT = "com.zenrivio.pps.logout"
    }

    lateinit var logoutLiveData: MutableLiveData<Bundle>
    lateinit var logoutReceiver: LogoutReceiver

    /**
     * Each call returns a new LiveData that gets one bundle: the sign-out that signs the app out
     * (LogoutStatusAction), STATUS "204" on success or "0" on failure. postValue allows the status
     * to arrive on any thread.
     */
    fun logoutThroughAuth0(activity : Activity): LiveData<Bundle> {
        val data = MutableLiveData<Bundle>()
        mAuth0Manager.logout(activity) { status ->
            val bundle = Bundle()
            // The callback's status is stringified, so a numeric 204 becomes "204", which the
            // fragment treats as success.
            bundle.putString(STATUS, status.toString())
            data.postValue(bundle)
        }

        return data
    }

    // Stop VPN connection explicitly
    fun stopVPN() {
        StopVPNEvent().publish()
    }

    inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            // A missing "status" extra defaults to 101, giving "101". A null intent stores a null
            // string instead.
            bundle.putString(STATUS, intent?.getIntExtra("status", 101)?.toString())
            logoutLiveData.postValue(bundle)
            // The receiver unregisters itself from the application context only for ordered
            // broadcasts. For other broadcasts it stays registered.
            if (logoutReceiver.isOrderedBroadcast) {
                context?.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }
}
