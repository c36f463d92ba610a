/*
 * Supports the user validation flow: it asks SafeFamilyService for user data, reports logout
 * results from Auth0, and relays logout broadcasts as status bundles. Every result travels as a
 * Bundle in LiveData, with the status string under the STATUS key. The receiver posts into
 * logoutLiveData and then unregisters itself. So both lateinit fields must be assigned, and the
 * receiver registered on the application context, before a broadcast arrives.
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

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService

import javax.inject.Inject

class UserValidationViewModel @Inject constructor(
    application: Application, private var authOManager: AuthOManager, mAppStateManager: AppStateManager,
    private var safeFamilyService: SafeFamilyService
) :
    AndroidViewModel(application) {

    private var appStateManager = mAppStateManager
    private val userDataLiveData = MutableLiveData<Bundle>()

    // Broadcast receiver implementation to get the log out status of the user
    lateinit var logoutReceiver: LogoutReceiver
    lateinit var logoutLiveData: MutableLiveData<Bundle>
    /**
     * Each read of this property starts a new getUserDataAfterAccept request with the stored email
     * and account reference id. It hands back the same shared LiveData, which the service fills.
     */
    val userData: MutableLiveData<Bundle>
        get() {
            safeFamilyService.getUserDataAfterAccept(
                appStateManager.getEmail(),
                appStateManager.acctRefId(),
                userDataLiveData
            )
            return userDataLiveData
        }

    /**
     * Broadcast receiver implementation to get the log out status of the user
     *
     */
    inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val statusValue = Bundle()

            // A missing STATUS extra becomes "101", and a null intent stores a null string.
            statusValue.putString(
                STATUS, intent?.getIntExtra(STATUS, 101)?.toString()
            )

            logoutLiveData.postValue(statusValue)

            // Unregisters only for ordered broadcasts, so after a normal broadcast the receiver
            // stays registered for further events.
            if (logoutReceiver.isOrderedBroadcast && (context != null)) {
                context?.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }

    /**
     * Method will process logout functionality through auth0
     *
     * @param activity activity to logout from
     * @return live data carrying the logout status
     */
    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {
        // A fresh LiveData is made for each call, so each observer sees only its own logout
        // result: "200" on success and "0" on failure.
        val statusValue = MutableLiveData<Bundle>()
        authOManager.logout(activity,
            object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) {
                    val bundle = Bundle()
                    bundle.putString(
                        STATUS, 200.toString()
                    )
                    statusValue.postValue(bundle)
                }

                override fun onFailure(error: AuthenticationException) {
                    val bundle = Bundle()
                    bundle.putString(
                        STATUS, 0.toString()
                    )
                    statusValue.postValue(bundle)
                }
            })
        return statusValue
    }

    //Broadcast Action to receive the logout broadcast
    companion object {
        const val BROADCAST_ACTION_LOGOUT = "com.zenrivio.pps.logout"
        /**
         * Bundle key shared by the receiver and the logout results, and also the name of the int
         * extra read from the broadcast intent.
         */
        const val STATUS = "status"
    }
}
