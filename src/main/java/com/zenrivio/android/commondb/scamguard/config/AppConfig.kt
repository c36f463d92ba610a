package com.zenrivio.android.commondb.scamguard.config

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** Per-device values the scam guard database key is derived from. */
class AppConfig private constructor(context: Context) {

    /** The device's ANDROID_ID joined with the package name: stable per install on a device. */
    @SuppressLint("HardwareIds")
    val keyMaterial: String = (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "") +
        ":" + context.packageName

    companion object {
        @Volatile
        private var instance: AppConfig? = null

        fun getInstance(context: Context): AppConfig =
            instance ?: synchronized(this) { instance ?: AppConfig(context.applicationContext).also { instance = it } }
    }
}
