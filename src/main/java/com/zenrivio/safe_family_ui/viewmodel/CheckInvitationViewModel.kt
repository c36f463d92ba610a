/*
 * Drives two flows for a screen: checking the stored email's invitation status through
 * SafeFamilyService, and logging out. checkInvitation hands one shared LiveData to the service and
 * returns it, so repeat calls reuse the same observable, and clear resets it. Logout either goes
 * through Auth0, which posts a Bundle whose status is "200" or "0", or arrives as a broadcast
 * caught by LogoutReceiver, which writes into logoutLiveData. Both lateinit fields must be
 * assigned by the caller before that receiver runs.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.storage.AppStateManager
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import java.net.HttpURLConnection
import java.util.Date
import javax.inject.Inject

/**
 * View Model class for check invitation status and perform logout
 */
class CheckInvitationViewModel @Inject constructor(
        private val application: Application,
        private val authOManager: AuthOManager,
        private val mAppStateManager: AppStateManager,
        private val safeFamilyService: SafeFamilyService) : AndroidViewModel(application) {
    companion object {
        const val STATUS = "status"
        const val BROADCAST_ACTION_LOGOUT = "com.zenrivio.pps.logout"
    }

    /**
     * Must be assigned before a broadcast arrives, because onReceive reads it; an unset value
     * throws UninitializedPropertyAccessException.
     */
    lateinit var logoutReceiver: LogoutReceiver
    lateinit var logoutLiveData: MutableLiveData<Bundle>

    fun getCurrentTime(): Long = Date().time

    private val invitationLiveData = MutableLiveData<Bundle>()


    /**
     * Perform invitation check
     */
    fun checkInvitation(): MutableLiveData<Bundle> {
        // "SENT" is passed as the status filter with the stored email, and the service receives
        // invitationLiveData to publish its result.
        safeFamilyService.checkInvitationStatus(mAppStateManager.getEmail(), "SENT", invitationLiveData)
        return invitationLiveData
    }

    /**
     * Nulling the value lets observers tell a stale result apart from the next check's result.
     */
    fun clear() {
        invitationLiveData.value = null
    }
    /**
     * logout from account
     */
    fun logoutThroughAuth0(activity : Activity) : LiveData<Bundle>{
        // A fresh LiveData is made on each call, so each logout's result reaches only its own
        // observers; postValue allows the callback to deliver from any thread.
        val callbackLiveData = MutableLiveData<Bundle>()
        authOManager.logout(activity, object : Callback<Void?, AuthenticationException> {
            override fun onFailure(exception: AuthenticationException) {
                // In case API call is failed, Set default status code
                callbackLiveData.postValue(Bundle().apply { putString(STATUS, 0.toString()) })
            }

            override fun onSuccess(ignored: Void?) {
                // Set HTTP status code on success
                callbackLiveData.postValue(Bundle().apply { putString(STATUS, HttpURLConnection.HTTP_OK.toString()) })
            }
        })
        return callbackLiveData
    }
    /**
     * Receives the logout broadcast and forwards its status
     */
    inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // pass the received status back to UI
            logoutLiveData.postValue(Bundle().apply {
                // A missing extra yields "101", and a null intent stores null under STATUS.
                putString(STATUS, intent?.getIntExtra(STATUS, 101)?.toString())
            })
            // The receiver unregisters itself only for ordered broadcasts with a non-null context;
            // otherwise it stays registered.
            if (logoutReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }
}
