package com.android.mcafee.util

/** Told when a store's data changed; dataMap holds the changed entries when the store names them. */
interface OnDataChangeListener {
    fun onDataChanged(dataMap: Map<String, Any>?)
}
