package com.android.fw.dagger

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import com.zenrivio.android.storage.DefaultEncryptionKeyGenerator
import com.zenrivio.android.storage.DeviceSpecificStorageEncryptor
import com.zenrivio.android.storage.StorageEncryptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SecurityModule {

    /** The app's storage encryptor, keyed per device (ANDROID_ID and package name). */
    @SuppressLint("HardwareIds")
    @Provides
    @Singleton
    fun getStorageEncryptor(application: Application): StorageEncryptor {
        val keyMaterial = (Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "") +
            ":" + application.packageName
        return DeviceSpecificStorageEncryptor(application, DefaultEncryptionKeyGenerator(keyMaterial), "app_k_storage")
    }
}
