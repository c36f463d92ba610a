package com.zenrivio.android.storage

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedPreferencesSettingsTest {
    @Test
    fun valuesAreStoredEncodedAndReadBackWithTheDeviceKey() {
        val app = RuntimeEnvironment.getApplication()
        val encryptor = DeviceSpecificStorageEncryptor(app, DefaultEncryptionKeyGenerator("material"), "test_key_store")
        val settings = EncryptedPreferencesSettings(app, "enc.test", encryptor)
        settings.transaction().putString("url", "https://example.test").putInt("count", 7).putBoolean("on", true).commit()

        val raw = app.getSharedPreferences("enc.test", Context.MODE_PRIVATE).getString("url", null)!!
        assertFalse(raw.contains("example"))
        val again = EncryptedPreferencesSettings(app, "enc.test",
            DeviceSpecificStorageEncryptor(app, DefaultEncryptionKeyGenerator("material"), "test_key_store"))
        assertEquals("https://example.test", again.getString("url", null))
        assertEquals(7, again.getInt("count", 0))
        assertEquals(true, again.getBoolean("on", false))
        assertEquals(5L, again.getLong("url", 5L))
        val otherKey = EncryptedPreferencesSettings(app, "enc.test",
            DeviceSpecificStorageEncryptor(app, DefaultEncryptionKeyGenerator("material"), "other_key_store"))
        assertEquals("default", otherKey.getString("url", "default"))
    }

    @Test
    fun storageManagerGivesTheRegisteredStorageByName() {
        val app = RuntimeEnvironment.getApplication()
        val manager = StorageManagerImpl(app)
        val registered = PreferencesSettings(app, "gti.license")
        manager.addItem(registered)
        assertSame(registered, manager.getStorage("gti.license"))
        assertSame(manager.getStorage("other"), manager.getStorage("other"))
    }
}
