package com.android.mcafee.ui.dashboard.settings.support

/** The debug monitor's state and, once logs are collected, their zip file. */
data class LogState(val state: Int, val mZipFileName: String?)
