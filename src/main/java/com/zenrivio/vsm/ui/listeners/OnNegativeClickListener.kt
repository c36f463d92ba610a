package com.zenrivio.vsm.ui.listeners

/** Told when the user takes a confirmation dialog's negative choice. */
interface OnNegativeClickListener {
    fun negativeClickListener()
}
