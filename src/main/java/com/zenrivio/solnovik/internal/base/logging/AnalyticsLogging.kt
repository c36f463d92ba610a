package com.zenrivio.solnovik.internal.base.logging

import android.util.Log

object AnalyticsLogging {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
