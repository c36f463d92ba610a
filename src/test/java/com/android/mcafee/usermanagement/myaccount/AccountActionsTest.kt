package com.android.mcafee.usermanagement.myaccount

import android.app.Application
import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.usermanagement.myaccount.actions.DeleteAccountAction
import com.android.mcafee.usermanagement.myaccount.actions.DeleteAccountResultAction
import com.android.mcafee.usermanagement.myaccount.actions.PhoneNumberSettingAction
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountEvent
import com.android.mcafee.usermanagement.myaccount.events.AddPhoneNumberEvent
import com.android.mcafee.usermanagement.myaccount.viewmodel.RemovePhoneNumberViewModel
import com.android.mcafee.usermanagement.networkservice.DeleteAccountApi
import com.android.mcafee.usermanagement.networkservice.UserManagementApi
import com.android.mcafee.usermanagement.providers.ConfigProviderImpl
import com.zenrivio.android.storage.EncryptedPreferencesSettings
import com.zenrivio.android.storage.StorageEncryptor
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * J2: a verified number is saved to the account settings on the backend, and removed again from My account.
 * J3: the admin's delete-account request reaches the delete-account service, and its answer comes back to the screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountActionsTest.App::class)
class AccountActionsTest {
    /** Hands the phone-number actions the settings API on the loopback backend, as the app's component does. */
    class App : Application(), UserManagementProvider {
        override fun getUserManagementComponent() = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(UserManagementComponent::class.java)) { _, _, args ->
            when (val action = args?.get(0)) {
                is PhoneNumberSettingAction -> { action.userManagementApi = api; action.appStateManager = AppStateManager(this) }
                is DeleteAccountAction -> { action.deleteAccountApi = deleteApi; action.configProvider = ConfigProviderImpl(
                    ConfigManager(this, EncryptedPreferencesSettings(this, "config.test", Proxy.newProxyInstance(javaClass.classLoader,
                        arrayOf(StorageEncryptor::class.java)) { _, _, a -> a?.get(0) } as StorageEncryptor))) }
            }
            null
        } as UserManagementComponent
    }

    companion object {
        lateinit var api: UserManagementApi
        lateinit var deleteApi: DeleteAccountApi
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
        val prefs = app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
        waitFor { prefs.getBoolean("phone_number_added", false) }
        assertTrue(prefs.getBoolean("phone_number_added", false))

        appState.setPhoneNumberAdded(true)
        val result = RemovePhoneNumberViewModel(app, appState).removePhoneNumberAction("+14155550100")
        waitFor { result.value != null }
        assertEquals("SUCCESS", result.value?.getString("status"))
        assertEquals("", storedNumber())
        assertEquals("", appState.phoneNumber)
        assertFalse(app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean("phone_number_added", true))
    }

    private fun deleteAnswer(request: DeleteAccountRequest): android.content.Intent? {
        shadowOf(app).clearBroadcastIntents()
        DeleteAccountEvent().apply { data["deleteRequest"] = request }.publish()
        var answer: android.content.Intent? = null
        waitFor { answer = shadowOf(app).broadcastIntents.firstOrNull { it.action == DeleteAccountResultAction.BROADCAST_ACTION }; answer != null }
        return answer
    }

    @Test
    fun deleteRequestIsStoredAndAnswered() {
        deleteApi = Retrofit.Builder().baseUrl(server.baseUrl() + "/crm/").addConverterFactory(GsonConverterFactory.create())
            .build().create(DeleteAccountApi::class.java)
        BootstrapEventBus(app).initialize()

        val done = deleteAnswer(DeleteAccountRequest("Ada Admin", "ada@example.test"))
        assertEquals(true, done?.getBooleanExtra("status", false))
        assertEquals("Ada Admin", server.collection("account.deleted")["ada@example.test"]?.optString("contactFullName"))

        val refused = deleteAnswer(DeleteAccountRequest("No Mail", ""))
        assertEquals(false, refused?.getBooleanExtra("status", true))
        assertEquals("400", refused?.getStringExtra("error_code"))
    }
}
