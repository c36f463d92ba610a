package com.zenrivio.vsm.ui.listeners

/** Told when the user takes a confirmation dialog's positive (primary) choice. */
interface OnPositiveClickListener {
    fun positiveClickListener()
}
