/*
 * Asks another component to remove the saved SMS phone number and reports the result through
 * LiveData. removePhoneNumberAction registers a new receiver for the result broadcast, then
 * publishes the removal event. The receiver clears the phone number in AppStateManager on success
 * and posts a SUCCESS or FAILURE Bundle. Receivers are tracked in a set so each is unregistered at
 * most once, either by itself after its reply or in onCleared.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.myaccount.events.RemovePhoneNumberEvent
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

class RemovePhoneNumberViewModel @Inject constructor(
    application: Application,
    var mStateManager: AppStateManager
) : AndroidViewModel(application) {

    lateinit var removePhoneNumberLiveData :MutableLiveData<Bundle>
    lateinit var removePhoneNumberReceiver: RemovePhoneNumberReceiver
    /**
     * Holds receivers still waiting for a reply; onReceive and onCleared both remove from it, so
     * neither unregisters a receiver twice.
     */
    private val registeredReceivers = mutableSetOf<BroadcastReceiver>()

    /**
     * Each call makes a new LiveData and receiver and overwrites both lateinit fields, which the
     * receiver reads when it posts. The receiver is registered before the event is published, so a
     * reply can't arrive unheard.
     */
    fun removePhoneNumberAction(phoneNumber: String): MutableLiveData<Bundle> {
        removePhoneNumberLiveData = MutableLiveData()
        removePhoneNumberReceiver = RemovePhoneNumberReceiver()
        val intentFilter = IntentFilter("com.zenrivio.pps.remove.setting")
        // Android 13 added the export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                removePhoneNumberReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(
                removePhoneNumberReceiver,
                intentFilter
            )
        }
        registeredReceivers.add(removePhoneNumberReceiver)
        val event: Event = RemovePhoneNumberEvent()
        event.data["feature"] = "comm_preference"
        event.data["key"] = "preferred_sms"
        event.data["value"] = phoneNumber
        Command.publish(event)
        return removePhoneNumberLiveData
    }

    inner class RemovePhoneNumberReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            // A missing intent or status extra counts as failure.
            val isSuccess = intent?.getBooleanExtra("status", false) ?: false
            if (isSuccess) {
                McLog.d("RemovePhoneNumberReceiver", "Success ")
                bundle.putString("status", "SUCCESS")
                // Only success clears the stored number and the added flag; failure leaves both as
                // they were.
                mStateManager.setPhoneNumber("")
                mStateManager.setPhoneNumberAdded(false)
            } else {
                McLog.d("AddPhoneNumberReceiver", "FAILURE")
                bundle.putString("status", "FAILURE")
            }
            // postValue may be called from any thread.
            removePhoneNumberLiveData.postValue(bundle)
            // The receiver unregisters itself after its reply arrives.
            if (registeredReceivers.remove(this)) {
                context!!.applicationContext.unregisterReceiver(this)
            }
        }
    }

    /**
     * Unregisters receivers whose reply never came, so none outlives the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        registeredReceivers.forEach { getApplication<Application>().unregisterReceiver(it) }
        registeredReceivers.clear()
    }

}
