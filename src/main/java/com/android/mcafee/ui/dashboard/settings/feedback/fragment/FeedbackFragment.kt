/*
 * Runs a feedback screen: the user taps one of three rating icons, may fill in two text fields,
 * and sends. onViewCreated binds the views and listeners. Each rating tap goes through
 * selectFeedbackStatus, which reveals the text fields, enables the send button and stores the
 * choice in selectedFeedbackStatus. Sending reads that choice in submitFeedback, publishes a
 * completion event with the answers and shows progress. After 2000 ms it either opens a negative
 * confirmation screen or pops back to settings with a success flag. A rating has to be chosen
 * before send is clicked, because the stored choice is a lateinit field.
 */
package com.android.mcafee.ui.dashboard.settings.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.mcafee.analytics.SettingScreenAnalytics
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.feedback.analytics.FeedbackAnalyticsEvents
import com.android.mcafee.ui.dashboard.settings.feedback.model.FeedbackStatusState
import com.android.mcafee.ui.dashboard.settings.feedback.viewmodel.FeedBackViewModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.concurrent.UIThreadHandler
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FeedbackFragment : BaseFragment() {
    /**
     * Written only by selectFeedbackStatus and read by onSendClicked. Reading it before any rating
     * tap throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedFeedbackStatus : FeedbackStatusState
    private lateinit var viewModel : FeedBackViewModel
    private lateinit var btnSendFeedback : MaterialButton
    private lateinit var imgFeedbackNegative : ImageView
    private lateinit var imgFeedbackNeutral : ImageView
    private lateinit var imgFeedbackPositive : ImageView
    private lateinit var feedbackContainer : LinearLayout

    private lateinit var editTextOpenApp : EditText
    private lateinit var editTextShouldChange : EditText

    private lateinit var progress: ProgressBar
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the factory used on the next line is an injected
        // field.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            FeedBackViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.feedback_fragment, container, false)
        // Runs every time the view is recreated, so coming back to this screen through the back
        // stack publishes the default-screen and prompted events again.
        SettingScreenAnalytics(screenName = "Settings_Feedback_Default", details = "").publish()

        AnalyticsUtil.setScreenLoadStartTime()
        FeedbackAnalyticsEvents(
            eventName = "pps_survey_prompted",
            targetName = "pps_survey_prompted",
            screenName = "Settings_Feedback_Default"
        ).publish()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar : Toolbar = view.findViewById(R.id.toolbar)
        val title : TextView = view.findViewById(FrameworkR.id.toolbarTitle)
        title.text = getString(R.string.send_feedback_screen_title_text)

        toolbar.setNavigationIcon(FrameworkR.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(FrameworkR.string.go_back)
        // The toolbar back arrow counts as skipping the survey: it publishes the skip event before
        // leaving.
        toolbar.setNavigationOnClickListener {
            onSurveySkipClicked(it)
        }

        btnSendFeedback = view.findViewById(R.id.btnSendFeedback)
        progress = view.findViewById(R.id.progress)
        imgFeedbackNegative = view.findViewById(R.id.img_feedback_negative)
        imgFeedbackNeutral = view.findViewById(R.id.img_feedback_neutral)
        imgFeedbackPositive = view.findViewById(R.id.img_feedback_positive)
        feedbackContainer = view.findViewById(R.id.feedback_data_container)

        editTextOpenApp = view.findViewById(R.id.et_open_app_feedback_text)
        editTextShouldChange = view.findViewById(R.id.et_should_change_feedback_text)

        imgFeedbackNegative.setOnClickListener {
            onNegativeClicked(it)
        }
        imgFeedbackNeutral.setOnClickListener {
            onNeutralClicked(it)
        }
        imgFeedbackPositive.setOnClickListener {
            onPositiveClicked(it)
        }

        btnSendFeedback.setOnClickListener {
            onSendClicked(it)
        }
    }

    /**
     * Paired with resetSendButton: the label is cleared while the progress bar is visible, and
     * resetSendButton restores both.
     */
    private fun showSending() {
        progress.visibility = View.VISIBLE
        btnSendFeedback.text = ""
    }

    /**
     * Each branch shows the selected icon for one rating and unselected icons for the other two.
     * For example, tapping Neutral after Negative swaps those two icons and leaves Positive
     * unselected. Tapping the same rating again republishes its screen event.
     */
    private fun selectFeedbackStatus(feedbackStatus: FeedbackStatusState) {
        feedbackContainer.visibility = View.VISIBLE
        // This is the only place in this class that enables the send button, so it also re-enables
        // it after a tap on any rating.
        btnSendFeedback.isEnabled = true
        when (feedbackStatus) {
            FeedbackStatusState.Negative -> {
                imgFeedbackNegative.setImageResource(R.drawable.ic_feedback_negative_selected_icon)
                imgFeedbackNeutral.setImageResource(R.drawable.ic_feedback_neutral_unselected_icon)
                imgFeedbackPositive.setImageResource(R.drawable.ic_feedback_positive_unselected_icon)
                this.selectedFeedbackStatus = FeedbackStatusState.Negative
                SettingScreenAnalytics(screenName = "Settings_Feedback_Negative", details = "").publish()
            }
            FeedbackStatusState.Neutral -> {
                imgFeedbackNegative.setImageResource(R.drawable.ic_feedback_negative_unselected_icon)
                imgFeedbackNeutral.setImageResource(R.drawable.ic_feedback_neutral_selected_icon)
                imgFeedbackPositive.setImageResource(R.drawable.ic_feedback_positive_unselected_icon)
                selectedFeedbackStatus = FeedbackStatusState.Neutral
                SettingScreenAnalytics(screenName = "Settings_Feedback_Neutral", details = "").publish()
            }
            FeedbackStatusState.Positive -> {
                imgFeedbackNegative.setImageResource(R.drawable.ic_feedback_negative_unselected_icon)
                imgFeedbackNeutral.setImageResource(R.drawable.ic_feedback_neutral_unselected_icon)
                imgFeedbackPositive.setImageResource(R.drawable.ic_feedback_positive_selected_icon)
                selectedFeedbackStatus = FeedbackStatusState.Positive
                SettingScreenAnalytics(screenName = "Settings_Feedback_Positive", details = "").publish()
            }
        }
    }

    /**
     * Puts the send button back to its labelled state before navigating away, so the button looks
     * normal if this screen is shown again.
     */
    private fun resetSendButton() {
        progress.visibility = View.GONE
        btnSendFeedback.text = getString(R.string.send_feedback_text)
    }

    private fun onSurveySkipClicked(view: View) {
        FeedbackAnalyticsEvents(
            eventName = "pps_survey_skip",
            targetName = "pps_survey_skip",
            screenName = "Settings_Feedback_Default"
        ).publish()
        // Pops only this screen and returns to whichever destination opened it.
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun onNegativeClicked(view: View) {
        selectFeedbackStatus(FeedbackStatusState.Negative)
    }

    private fun onNeutralClicked(view: View) {
        selectFeedbackStatus(FeedbackStatusState.Neutral)
    }

    private fun onPositiveClicked(view: View) {
        selectFeedbackStatus(FeedbackStatusState.Positive)
    }

    private fun onSendClicked(view: View) {
        // Disabled at once so repeated taps cannot publish the completion event twice or post a
        // second delayed navigation.
        btnSendFeedback.isEnabled = false
        submitFeedback(selectedFeedbackStatus)
    }

    private fun submitFeedback(feedbackStatus: FeedbackStatusState) {
        // Attribute names come from localized string resources, while the first value is one of
        // three fixed lowercase words.
        val firstAttr = getString(R.string.send_feed_back_message_first)
        val firstValue = when (feedbackStatus) {
            FeedbackStatusState.Negative -> "negative"
            FeedbackStatusState.Neutral -> "neutral"
            FeedbackStatusState.Positive -> "positive"
        }
        val secondAttr = getString(R.string.send_feed_back_message_second)
        // The texts are sent exactly as typed. An untouched field gives an empty string.
        val secondValue = editTextOpenApp.text.toString()
        val thirdAttr = getString(R.string.anything_should_change_question)
        val thirdValue = editTextShouldChange.text.toString()
        // Uses the same screen names that selectFeedbackStatus publishes for each rating.
        val screenName = when (feedbackStatus) {
            FeedbackStatusState.Negative -> "Settings_Feedback_Negative"
            FeedbackStatusState.Neutral -> "Settings_Feedback_Neutral"
            FeedbackStatusState.Positive -> "Settings_Feedback_Positive"
        }
        FeedbackAnalyticsEvents(
            eventName = "pps_survey_complete",
            targetName = "pps_survey_complete",
            screenName = screenName,
            firstAttr = firstAttr,
            firstValue = firstValue,
            secondAttr = secondAttr,
            secondValue = secondValue,
            thirdAttr = thirdAttr,
            thirdValue = thirdValue
        ).publish()
        showSending()

        // Leave the progress indicator visible briefly before leaving the screen
        when (feedbackStatus) {
            // A negative rating goes to the confirmation screen. Neutral and positive ratings
            // return to settings.
            FeedbackStatusState.Negative -> {
                val timeMs = 2000L
                // The callback runs 2000 ms later through the shared UI handler, not through this
                // fragment's view.
                UIThreadHandler.postDelayed({
                    scheduleNegativeNavigation()
                }, timeMs)

            }
            FeedbackStatusState.Neutral,
            FeedbackStatusState.Positive -> {
                val timeMs = 2000L
                UIThreadHandler.postDelayed({
                    scheduleReturnToSettings()
                }, timeMs)
            }
        }
    }

    private fun scheduleNegativeNavigation() {
        // The null-safe call skips navigation when the fragment no longer has an activity at the
        // time the delayed callback fires.
        activity?.runOnUiThread {
            navigateToNegativeConfirmation()
        }
    }

    private fun navigateToNegativeConfirmation() {
        resetSendButton()
        // Navigates with the action id and passes the destination id as well.
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_feedbackFragment_to_feedbackNegativeConfirmationFragment,
            R.id.feedbackNegativeConfirmationFragment
        )
    }

    /**
     * Same guard as scheduleNegativeNavigation, but leads to returnToSettings.
     */
    private fun scheduleReturnToSettings() {
        activity?.runOnUiThread {
            returnToSettings()
        }
    }

    private fun returnToSettings() {
        resetSendButton()
        // Passing false removes every entry above the settings destination but keeps settings
        // itself, so this screen and anything between them is popped.
        findNavController().popBackStack(R.id.settingsFragment, false)
        // This runs after the pop, so the settings entry is current. Storing the flag in its
        // savedStateHandle lets the settings screen read the flag. If settings is not on the back
        // stack, getBackStackEntry throws IllegalArgumentException.
        findNavController().getBackStackEntry(R.id.settingsFragment).savedStateHandle.set("sent_feedback_success", true)
    }
}
