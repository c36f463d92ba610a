package com.android.mcafee.usermanagement.myaccount

import android.app.Application
import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.android.mcafee.usermanagement.myaccount.actions.PhoneNumberSettingAction
import com.android.mcafee.usermanagement.myaccount.events.AddPhoneNumberEvent
import com.android.mcafee.usermanagement.myaccount.viewmodel.RemovePhoneNumberViewModel
import com.android.mcafee.usermanagement.networkservice.UserManagementApi
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J2: a verified number is saved to the account settings on the backend, and removed again from My account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneNumberTest.App::class)
class PhoneNumberTest {
    /** Hands the phone-number actions the settings API on the loopback backend, as the app's component does. */
    class App : Application(), UserManagementProvider {
        override fun getUserManagementComponent() = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(UserManagementComponent::class.java)) { _, _, args ->
            (args?.get(0) as? PhoneNumberSettingAction)?.let {
                it.userManagementApi = api
                it.appStateManager = AppStateManager(this)
            }
            null
        } as UserManagementComponent
    }

    companion object {
        lateinit var api: UserManagementApi
    }

    private val server = BackendServer(0).start()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val appState = AppStateManager(app)

    @After
    fun stop() = server.stop()

    private fun storedNumber() = server.collection("account.settings")["comm_preference"]?.optString("preferred_sms", "")

    private fun waitFor(done: () -> Boolean) =
        repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

    @Test
    fun verifiedNumberIsSavedThenRemoved() {
        api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(UserManagementApi::class.java)
        BootstrapEventBus(app).initialize()

        AddPhoneNumberEvent().apply {
            data["feature"] = "comm_preference"; data["key"] = "preferred_sms"
            data["value"] = "+14155550100"; data["otp_code"] = "123456"
        }.publish()
        waitFor { appState.phoneNumber.isNotEmpty() }
        assertEquals("+14155550100", storedNumber())
        assertEquals("+14155550100", appState.phoneNumber)

        appState.setPhoneNumberAdded(true)
        val result = RemovePhoneNumberViewModel(app, appState).removePhoneNumberAction("+14155550100")
        waitFor { result.value != null }
        assertEquals("SUCCESS", result.value?.getString("status"))
        assertEquals("", storedNumber())
        assertEquals("", appState.phoneNumber)
        assertFalse(app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean("phone_number_added", true))
    }
}
