package com.android.mcafee.ledger

import android.content.Context

/**
 * Records the states the app has passed (EULA accepted, user authenticated, ...) with the time each
 * was reached, in SharedPreferences so they survive a restart.
 */
class LedgerManager(context: Context) {
    data class LedgerState(val name: String, val timeInMillis: Long)

    private val prefs = context.getSharedPreferences("ledger", Context.MODE_PRIVATE)

    fun addState(name: String, timeInMillis: Long = System.currentTimeMillis()) {
        prefs.edit().putLong(name, timeInMillis).apply()
    }

    fun isStatePresent(name: String): Boolean = prefs.contains(name)

    fun getLedgerState(name: String): LedgerState? =
        if (prefs.contains(name)) LedgerState(name, prefs.getLong(name, 0L)) else null

    fun removeState(name: String) {
        prefs.edit().remove(name).apply()
    }

    fun resetLedger() {
        prefs.edit().clear().apply()
    }
}
