package com.zenrivio.vsm.ui.update

import android.content.Context
import com.zenrivio.sdk.vsm.builder.VsmSdkManager

/** Decides whether a scan first updates the virus definitions. */
class VSMUpdateHandler {

    /** Required while no definitions (DAT) are installed and no update is running. */
    fun isDatUpdateRequired(context: Context): Boolean {
        val updateManager = VsmSdkManager.getInstance(context).updateManager
        val datVersion = updateManager.datVersion
        return !updateManager.isProgress && (datVersion.isNullOrEmpty() || datVersion == "0")
    }
}
