package com.android.mcafee.usermanagement.myaccount.actions

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.android.mcafee.usermanagement.networkservice.UserManagementApi
import com.zenrivio.android.debug.McLog
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The phone-number setting of the account (feature "comm_preference", key "preferred_sms"): each
 * action calls the settings API and answers with an in-app broadcast, "status" true, or false with
 * "error_code" / "error_msg".
 */
abstract class PhoneNumberSettingAction(application: Application, event: Event, private val broadcastAction: String) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var userManagementApi: UserManagementApi

    @Inject
    lateinit var appStateManager: AppStateManager

    protected fun arg(name: String) = event.data[name]?.toString() ?: ""

    protected fun setting(vararg keys: String) = keys.associateWith { arg(it) }.filterValues { it.isNotEmpty() }

    protected fun broadcast(success: Boolean, code: String? = null, message: String? = null) {
        application.sendBroadcast(Intent(broadcastAction).apply {
            setPackage(application.packageName)
            putExtra("status", success)
            code?.let { putExtra("error_code", it) }
            message?.let { putExtra("error_msg", it) }
        })
    }

    /** Runs the call; onSuccess gets the 2xx response, any other outcome is broadcast as a failure. */
    protected fun <T> send(call: Call<T>, onSuccess: (Response<T>) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                McLog.d(javaClass.simpleName, "onResponse " + response.code())
                if (response.isSuccessful) onSuccess(response) else broadcast(false, response.code().toString(), response.message())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                McLog.d(javaClass.simpleName, "onFailure " + t.message)
                broadcast(false, "-1", t.message.toString())
            }
        })
    }

    abstract fun inject(component: UserManagementComponent)

    abstract fun request()

    override fun run() {
        super.run()
        inject((application as UserManagementProvider).getUserManagementComponent())
        request()
    }
}

/** AddPhoneNumberEvent: saves the verified number ("value", "otp_code") and keeps it locally. */
class AddPhoneNumberAction(application: Application, event: Event) :
    PhoneNumberSettingAction(application, event, "com.zenrivio.pps.add.phone.number") {
    override fun inject(component: UserManagementComponent) = component.inject(this)
    override fun request() = send(userManagementApi.saveSetting(setting("feature", "key", "value", "otp_code"))) {
        it.body()?.close()
        appStateManager.setPhoneNumber(arg("value"))
        appStateManager.setPhoneNumberAdded(true)
        broadcast(true)
    }
}

/** RemovePhoneNumberEvent: removes the number from the account settings. */
class RemovePhoneNumberAction(application: Application, event: Event) :
    PhoneNumberSettingAction(application, event, "com.zenrivio.pps.remove.setting") {
    override fun inject(component: UserManagementComponent) = component.inject(this)
    override fun request() = send(userManagementApi.removeSetting(setting("feature", "key", "value"))) {
        it.body()?.close()
        broadcast(true)
    }
}

/** SyncPhoneNumberSettingsEvent: reads the stored number back into the app state. */
class SyncPhoneNumberSettingsAction(application: Application, event: Event) :
    PhoneNumberSettingAction(application, event, "com.zenrivio.pps.fetch.phone.number") {
    override fun inject(component: UserManagementComponent) = component.inject(this)
    override fun request() = send(userManagementApi.getSettings(FEATURE)) {
        val phoneNumber = it.body()?.get(KEY).orEmpty()
        appStateManager.setPhoneNumber(phoneNumber)
        appStateManager.setPhoneNumberAdded(phoneNumber.isNotEmpty())
        broadcast(phoneNumber.isNotEmpty())
    }

    companion object {
        private const val FEATURE = "comm_preference"
        private const val KEY = "preferred_sms"
    }
}
