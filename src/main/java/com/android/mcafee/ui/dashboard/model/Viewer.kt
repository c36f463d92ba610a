package com.android.mcafee.ui.dashboard.model

/** One card the child dashboard shows: its subscription, card id and sort order. */
data class Viewer(val subscriptionId: String, val cardId: String, val order: Int)
