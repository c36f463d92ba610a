package com.android.mcafee.util

/** The analytics fields the error support screen reports its events with. */
data class ErrorAnalyticsSupportData(
    val analyticsScreenName: String,
    val analyticsScreenDetails: String,
    val analyticsScreenFlow: String = "",
    val analyticsScreenFeature: String = "",
    val analyticsScreenCategory: String = ""
)
