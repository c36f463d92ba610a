package com.zenrivio.billingui.fragment

import android.animation.Animator
import android.view.View

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view fading in over [duration] ms; [listener] hears the fade's start and end. */
fun View.show(duration: Long, listener: Animator.AnimatorListener? = null) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(listener)
}
