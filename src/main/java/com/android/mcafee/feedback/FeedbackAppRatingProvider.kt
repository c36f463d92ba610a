/*
 * Abstracts how a trigger type leads to the app rating screen being shown.
 */
package com.android.mcafee.feedback

interface FeedbackAppRatingProvider {
    fun showAppRatingScreen(triggerType: String)
}
