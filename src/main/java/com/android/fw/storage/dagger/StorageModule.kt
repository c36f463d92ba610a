package com.android.fw.storage.dagger

import android.app.Application
import com.zenrivio.android.storage.EncryptedPreferencesSettings
import com.zenrivio.android.storage.StorageEncryptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageModule {

    /** The app's encrypted settings ("app.settings"), e.g. the product config. */
    @Provides
    @Singleton
    fun getEncryptedSettings(application: Application, encryptor: StorageEncryptor): EncryptedPreferencesSettings =
        EncryptedPreferencesSettings(application, "app.settings", encryptor)
}
