package com.android.mcafee.activation.eulainfo

import android.app.Application
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.storage.ModuleStateManagerImpl
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A2: before the EULA is shown, its version and the licence and privacy links are read and stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EulaInfoTest {
    @Test
    fun theBundledEulaIsStoredWithLinksInTheUsersLanguage() {
        val app: Application = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        val module = ModuleStateManagerImpl(state)
        val userInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInfoProvider::class.java)) { _, m, _ ->
            if (m.name == "getCulture") "de-de" else null
        } as UserInfoProvider
        val data = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExternalDataProvider::class.java)) { _, m, a ->
            when (m.name) {
                "getDefualtAffId" -> "0"
                "isDataMigrationFlow" -> false
                "setAffId" -> state.setString("aff_id", a[0] as String)
                else -> null
            }
        } as ExternalDataProvider

        EulaInfoProviderImpl(app, data, module, userInfo).readEulaFromFile()

        assertEquals("1.0", module.eulaVersion)
        assertEquals("https://legal.example.com/de-de/eula", module.eulaLicenseURL)
        assertEquals("https://legal.example.com/de-de/privacy", module.eulaPrivacyURL)
        assertEquals("0", state.affId)
    }
}
