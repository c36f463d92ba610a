package com.android.mcafee.ui.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.dashboard.settings.feedback.fragment.FeedbackFragment
import com.android.mcafee.ui.dashboard.settings.feedback.fragment.FeedbackNegativeConfirmationFragment
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.solnovik.pluginkong.upload.EventsUploadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * M4: with sending feedback enabled by the product settings, About's feedback row opens the survey; a positive answer
 * returns to settings with the success flag, a negative one leads to its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SendFeedbackTest : OnboardedAppTest() {

    private fun openFeedback(activity: BaseActivity): View {
        openSetting(activity, R.string.about_us_text)
        val row = {
            val list = activity.findViewById<RecyclerView>(R.id.rvAboutUs)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvTitle_aboutUsItem).text == activity.getString(R.string.send_feedback_text) }
        }
        waitFor { row() != null }
        row()!!.findViewById<View>(R.id.rlAboutUSCell).performClick()
        return viewOf<FeedbackFragment>(activity)
    }

    @Test
    fun feedbackFromAboutReturnsToSettingsAndNegativeLeadsToItsConfirmation() {
        RuntimeEnvironment.getApplication().getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.ENABLE_SEND_FEEDBACK.configName, "true").commit()
        // A device with its client id, so the survey's hits are reported.
        (RuntimeEnvironment.getApplication() as PPSApplication).mBackgroundInitializer.mAppStateManager.setCspClientId("client-1")
        val (activity, navController) = startOnboarded()

        var survey = openFeedback(activity)
        assertFalse(survey.findViewById<View>(R.id.btnSendFeedback).isEnabled) // no answer chosen yet
        survey.findViewById<View>(R.id.img_feedback_positive).performClick()
        survey.findViewById<View>(R.id.btnSendFeedback).performClick()
        assertFalse(survey.findViewById<View>(R.id.btnSendFeedback).isEnabled) // sent once: no second send while it leaves
        waitFor { navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(true, navController.getBackStackEntry(R.id.settingsFragment).savedStateHandle.get<Boolean>("sent_feedback_success"))
        // The answer reaches analytics in the survey's own event.
        val sent = { server.collection("kong.pps.realtime").values.firstOrNull { it.optString("hit_trigger") == "pps_survey_complete" } }
        waitFor { EventsUploadManager.getInstance(activity).uploadEvents(); sent() != null }
        assertEquals("positive", sent()?.optString(activity.getString(R.string.send_feed_back_message_first)))

        survey = openFeedback(activity)
        survey.findViewById<View>(R.id.img_feedback_negative).performClick()
        survey.findViewById<View>(R.id.btnSendFeedback).performClick()
        waitFor { navController.currentDestination?.id == R.id.feedbackNegativeConfirmationFragment }
        assertEquals(R.id.feedbackNegativeConfirmationFragment, navController.currentDestination?.id)
        assertTrue(viewOf<FeedbackNegativeConfirmationFragment>(activity).findViewById<View>(R.id.toast_container).isShown)
    }
}
