package com.android.mcafee.dashboard.storage.impl

import android.content.Context
import com.android.mcafee.dashboard.storage.DashboardCardStateStorage

/** Keeps the dashboard state in its own shared preferences. */
class DashboardCardStateStorageImpl(context: Context) : DashboardCardStateStorage {
    private val prefs = context.getSharedPreferences("dashboard_card_state", Context.MODE_PRIVATE)

    override fun getLastDashboardUsedTime(): Long = prefs.getLong(KEY_LAST_USED, -1L)

    override fun setLastDashboardUsedTime(time: Long) {
        prefs.edit().putLong(KEY_LAST_USED, time).apply()
    }

    private companion object {
        const val KEY_LAST_USED = "last_dashboard_used_time"
    }
}
