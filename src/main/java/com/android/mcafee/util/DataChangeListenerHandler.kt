package com.android.mcafee.util

/** A store that tells registered listeners of its changes. */
interface DataChangeListenerHandler {
    fun register(listener: OnDataChangeListener)

    fun unregister(listener: OnDataChangeListener)
}
