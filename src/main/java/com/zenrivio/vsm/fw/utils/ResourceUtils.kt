package com.zenrivio.vsm.fw.utils

import android.app.Application
import com.zenrivio.vsm.R

/** Where the VSM SDK's config lives: res/raw/vsm_config_enc (a preferences export, kept in plain text here). */
class ResourceUtils(private val application: Application) {
    val isFileEncrypted: Boolean = false
    val rawResourceId: Int = R.raw.vsm_config_enc
    val configKey: String = ""
}
