/*
 * An async action that deletes a child account. After injection it reads a
 * DeleteChildAccountRequest from the triggering event, sends it through ChildDeleteAccountAPI with
 * an APIKEY header taken from ConfigProvider, and enqueues the call. The outcome is reported only
 * through events: DeleteAccountDoneEvent on success, or DeleteAccountErrorEvent carrying either a
 * message or an HTTP code.
 */
package com.zenrivio.safe_family_ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountDoneEvent
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountErrorEvent
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponentProvider
import com.zenrivio.safe_family_ui.networkservice.api.ChildDeleteAccountAPI
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteChildAccountAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var deleteAccountAPI: ChildDeleteAccountAPI

    @Inject
    lateinit var configProvider: ConfigProvider


    /**
     * {@inheritDoc}
     */
    override fun run() {
        super.run()
        (application as SafeFamilyUIComponentProvider).safeFamilyUIComponent.inject(this)
        McLog.d(TAG, "DeleteChildAccountAction invoked")
        // The triggering event must hold a DeleteChildAccountRequest under "deleteRequest"; a
        // missing value or one of another type makes this cast throw.
        val deleteAccountRequest = event.data["deleteRequest"] as DeleteChildAccountRequest

        val headers: MutableMap<String, String> = HashMap()
        headers["APIKEY"] = configProvider.getDeleteAccountApiKey()

        val request = deleteAccountAPI.deleteChildAccount(deleteAccountRequest, headers)
        // enqueue runs the request asynchronously and returns at once, so run() finishes before
        // either callback fires.
        request.enqueue(object : Callback<Void?> {
            // A network or conversion failure has no HTTP code, so listeners get "error_msg"
            // instead of "error_code". A null message becomes the string "null".
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                McLog.d(TAG, "onFailure " + t.message)
                val event: Event = DeleteAccountErrorEvent()
                event.data["error_msg"] = t.message.toString()
                event.publish()
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                McLog.d(TAG, "onResponse " + response.code())
                // isSuccessful covers codes 200 to 299. For example, a 404 takes the else branch
                // and publishes error_code 404.
                if (response.isSuccessful) {
                    val event: Event = DeleteAccountDoneEvent()
                    event.data["response"] = response
                    event.publish()
                } else {
                    val event: Event = DeleteAccountErrorEvent()
                    event.data["error_code"] = response.code()
                    event.publish()
                }
            }
        })
    }

    companion object {
        const val TAG = "DeleteChildAccountAction"
    }

}
