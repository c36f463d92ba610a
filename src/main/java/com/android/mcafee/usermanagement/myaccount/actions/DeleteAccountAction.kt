package com.android.mcafee.usermanagement.myaccount.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountDoneEvent
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountErrorEvent
import com.android.mcafee.usermanagement.networkservice.DeleteAccountApi
import com.android.mcafee.usermanagement.providers.ConfigProviderImpl
import com.zenrivio.android.debug.McLog
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the admin's delete-account request (DeleteAccountEvent, "deleteRequest") to the
 * delete-account service and publishes DeleteAccountDoneEvent or DeleteAccountErrorEvent.
 */
class DeleteAccountAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var deleteAccountApi: DeleteAccountApi

    @Inject
    lateinit var configProvider: ConfigProviderImpl

    override fun run() {
        super.run()
        (application as UserManagementProvider).getUserManagementComponent().inject(this)
        val request = event.data["deleteRequest"] as DeleteAccountRequest
        val headers = mapOf("APIKEY" to configProvider.getDeleteAccountApiKey())
        deleteAccountApi.deleteAccount(request, headers).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                McLog.d(TAG, "onFailure " + t.message)
                DeleteAccountErrorEvent().apply { data["error_msg"] = t.message.toString() }.publish()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                McLog.d(TAG, "onResponse " + response.code())
                if (response.isSuccessful) {
                    DeleteAccountDoneEvent().apply { data["response"] = response }.publish()
                } else {
                    DeleteAccountErrorEvent().apply { data["error_code"] = response.code() }.publish()
                }
            }
        })
    }

    companion object {
        private const val TAG = "DeleteAccountAction"
    }
}
