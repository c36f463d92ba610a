package com.android.mcafee.ui.dashboard

import android.os.SystemClock

/**
 * Counts clicks: after [clickCount] clicks, each within [intervalMs] of the previous one (0: any time),
 * the handler is told once and the count starts again.
 */
class ViewMultipleClickHandler(
    private val clickCount: Int,
    private val intervalMs: Long,
    private val handler: OnTriggerHandler
) {
    fun interface OnTriggerHandler {
        fun onClickReached()
    }

    private var clicks = 0
    private var lastClick = 0L

    fun onClick() {
        val now = SystemClock.elapsedRealtime()
        if (intervalMs > 0 && clicks > 0 && now - lastClick > intervalMs) {
            clicks = 0
        }
        lastClick = now
        if (++clicks >= clickCount) {
            clicks = 0
            handler.onClickReached()
        }
    }
}
