package com.android.mcafee.ui

import android.content.Intent

/** What the hosting activity asks of or forwards to its current child screen. */
interface ActivityToFragmentListener {

    enum class FEATURES { OVERRIDDEN_RESOURCES }

    /** Whether the screen takes over the feature; none by default. */
    fun isFeatureSupported(features: FEATURES): Boolean = false

    /** An activity result forwarded to the screen; true when handled. */
    fun onActivityResultNotified(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
