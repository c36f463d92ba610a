/*
 * Injectable entry point for the app rating screen: it logs the request and passes the trigger
 * type unchanged to FeedbackAppRatingProvider, which decides whether to show it.
 */
package com.android.mcafee.feedback

import com.zenrivio.android.debug.McLog

import javax.inject.Inject

class FeedbackAppRatingManager @Inject constructor(
    private val feedbackAppRatingProvider: FeedbackAppRatingProvider
) {

    companion object {
        private const val TAG: String = "FeedbackAppRatingManager"
    }

    fun showAppRatingScreen(triggerType: String) {
        McLog.d(TAG, "shouldShowAppRatingScreen")
        feedbackAppRatingProvider.showAppRatingScreen(triggerType)
    }
}
