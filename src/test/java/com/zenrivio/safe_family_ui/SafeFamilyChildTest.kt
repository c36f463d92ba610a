package com.zenrivio.safe_family_ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import backend.BackendServer
import backend.FamilyRoutes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyServiceImpl
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider
import com.zenrivio.safe_family_ui.viewmodel.ChildPermissionSlipViewModel
import com.zenrivio.safe_family_ui.viewmodel.ScreenTimeFiltersViewModel
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H4/H5 on the child's device: a permission slip reaches the family API; the filters the policy sets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeFamilyChildTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(0).start()
    private val state = AppStateManager(app)

    @After
    fun tearDown() = backend.stop()

    private val config = object : ConfigProvider {
        override fun getParentalControlsBaseUrl() = backend.baseUrl() + "/"
        override fun getDeleteAccountApiKey() = ""
        override fun getDeleteAccountUrl() = backend.baseUrl() + "/"
    }

    @Test
    fun permissionSlipForAnAppIsSentForTheChildsSubscription() {
        state.setCustomClaimsJson("""{"usrrefid":"child-1","acctrefid":"acct-1"}""")
        state.setSubRefId("sub-1")
        state.setCspClientId("device-1")
        FamilyRoutes.device(backend, state.cspClientId, state.subRefId(), state.userRefId())
        val vm = ChildPermissionSlipViewModel(app, state, SafeFamilyServiceImpl(config, state, OkHttpClient()))
        val result = vm.sendPermissionSlip("com.example.game", "30")
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (result.value != null) break; Thread.sleep(50) }
        assertEquals("201", result.value)
        val slip = backend.collection("family.permissionslips").values.single()
        assertEquals("30", slip.getString("duration"))
        assertEquals("com.example.game", slip.getJSONObject("allowlist-app").getJSONObject("os").getJSONArray("android").getString(0))
    }

    @Test
    fun onlyTheDefaultTimeSpanGroupDecidesTheBlockedAppAndWebCategories() {
        state.setPolicyResponse("""{"usrref-id":"u1","permissionslips":[],"policygroups":[
            {"name":"School","time-from":"08:00","time-to":"15:00","days":[1,2,3,4,5],"default-timespan":false,
             "policies":{"categories-app-blocked":{"os":{"android":["games"],"ios":[]},"class":"c"},
                         "categories-domain-blocked":{"list":["social"],"class":"c"}}},
            {"name":"Always","time-from":"","time-to":"","days":[],"default-timespan":true,
             "policies":{"categories-app-blocked":{"os":{"android":["dating"],"ios":[]},"class":"c"},
                         "categories-domain-blocked":{"list":["gambling","weapons"],"class":"c"}}}]}""")
        val vm = ScreenTimeFiltersViewModel(app, state)
        assertEquals(listOf("dating"), vm.getAndroidAppFilters())
        assertEquals(listOf("gambling", "weapons"), vm.getWebFilters())
    }

    private fun <T> await(data: LiveData<T>): T? {
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (data.value != null) break; Thread.sleep(50) }
        return data.value
    }

    @Test
    fun theChildsSentInvitationIsFoundUntilItIsDeclined() {
        FamilyRoutes.invite(backend, JSONObject().put("invitationRefID", "inv-1").put("invitationSentTo", "kid@example.com")
            .put("associationStatus", "SENT").put("receiverRole", "Child").put("nickName", "Sam")
            .put("expiryDate", System.currentTimeMillis() + 86_400_000L))
        val service = SafeFamilyServiceImpl(config, state, OkHttpClient())
        val found = MutableLiveData<Bundle>()
        service.checkInvitationStatus("kid@example.com", "SENT", found)
        assertEquals("200", await(found)?.getString("response"))
        assertEquals("Child", found.value?.getString("roleID"))
        assertEquals("inv-1", found.value?.getString("refID"))

        val declined = MutableLiveData<String>()
        service.declineInvitation("inv-1", "parent-1", declined)
        assertEquals("200", await(declined))
        val again = MutableLiveData<Bundle>()
        service.checkInvitationStatus("kid@example.com", "SENT", again)
        assertEquals("404", await(again)?.getString("response"))
    }
}
