package com.android.mcafee.ledger

import android.content.Context
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.OnDataChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records the states the app has passed (EULA accepted, user authenticated, ...) with the time each
 * was reached, in SharedPreferences so they survive a restart. Listeners hear of each change with
 * the state's name and time (0 when it was removed).
 */
class LedgerManager(context: Context) : DataChangeListenerHandler {
    data class LedgerState(val name: String, val timeInMillis: Long)

    private val prefs = context.getSharedPreferences("ledger", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<OnDataChangeListener>()

    override fun register(listener: OnDataChangeListener) {
        listeners.addIfAbsent(listener)
    }

    override fun unregister(listener: OnDataChangeListener) {
        listeners.remove(listener)
    }

    private fun notifyChanged(changes: Map<String, Any>) {
        listeners.forEach { it.onDataChanged(changes) }
    }

    fun addState(name: String, timeInMillis: Long = System.currentTimeMillis()) {
        prefs.edit().putLong(name, timeInMillis).apply()
        notifyChanged(mapOf(name to timeInMillis))
    }

    fun isStatePresent(name: String): Boolean = prefs.contains(name)

    fun getLedgerState(name: String): LedgerState? =
        if (prefs.contains(name)) LedgerState(name, prefs.getLong(name, 0L)) else null

    fun removeState(name: String) {
        prefs.edit().remove(name).apply()
        notifyChanged(mapOf(name to 0L))
    }

    fun resetLedger() {
        val names = prefs.all.keys
        prefs.edit().clear().apply()
        notifyChanged(names.associateWith { 0L })
    }
}
