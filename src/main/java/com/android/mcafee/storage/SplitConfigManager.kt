package com.android.mcafee.storage

import android.content.Context

/**
 * The A/B-test treatments last received, kept in SharedPreferences; a switch never received is
 * "control", the treatment of users outside any test.
 */
class SplitConfigManager(context: Context) {
    private val prefs = context.getSharedPreferences("split_config", Context.MODE_PRIVATE)

    fun getProductConfigString(config: SplitConfig): String = prefs.getString(config.key, null) ?: CONTROL

    fun setProductConfigString(config: SplitConfig, treatment: String) {
        prefs.edit().putString(config.key, treatment).apply()
    }

    companion object {
        const val CONTROL = "control"

        @Volatile
        private var instance: SplitConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): SplitConfigManager =
            instance ?: synchronized(this) { instance ?: SplitConfigManager(context.applicationContext).also { instance = it } }
    }
}
