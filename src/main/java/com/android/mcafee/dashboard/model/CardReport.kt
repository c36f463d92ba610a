package com.android.mcafee.dashboard.model

/** A short status line on a protection card (e.g. the threat count). */
data class CardReport(val title: String, val report: String) {
    fun isSame(other: CardReport?): Boolean = other != null && title == other.title && report == other.report
}
