package com.android.mcafee.debug.monitor.debug

import android.content.Context
import java.io.File

/** Where the debug monitor's ciphered McLog files are written, and the zip it collects them into. */
object McLogCipherAction {
    private const val LOG_DIR = "mclog"

    @JvmStatic
    fun getLogDir(context: Context): File = File(context.filesDir, LOG_DIR).apply { mkdirs() }

    @JvmStatic
    fun getZipFile(context: Context): File = File(context.filesDir, "$LOG_DIR.zip")
}
