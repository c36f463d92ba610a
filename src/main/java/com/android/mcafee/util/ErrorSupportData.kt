package com.android.mcafee.util

import androidx.navigation.NavOptions
import com.google.gson.Gson

/**
 * What the error support screen shows and where it leads next; handed to it as JSON (toJson) and read
 * back with Gson.
 */
data class ErrorSupportData(
    val errorCode: String,
    val screenTitle: String,
    val primaryActionBtnText: String,
    val analyticsSupportData: ErrorAnalyticsSupportData,
    val nextScreenOfErrorScreen: String,
    val backBtnOfErrorScreenNext: NavOptions? = null,
    val isStickySync: Boolean = false
) {
    fun toJson(): String = Gson().toJson(this)
}
