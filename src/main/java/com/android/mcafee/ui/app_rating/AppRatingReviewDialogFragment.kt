/*
 * Shows a bottom sheet that collects a written review, starting from the rating passed in the
 * navigation arguments. The user may change the stars, and submit is enabled only while the text
 * is not blank. A counter shows the length of the text. Submit publishes a completion event with
 * the score, the comment and the culture from userInfoProvider, then navigates to the thanks
 * screen. Cancel only pops the sheet.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.analytics.AppStoreRatingScreenAnalytics
import com.android.mcafee.usermanagement.analytics.SurveyActionAnalytics
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.RatingBarView
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Displays a dialog to collect feedback from app user.
 */
@StabilityInferred(parameters = 0)
class AppRatingReviewDialogFragment : BaseBottomSheetDialogFragment() {
    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    /**
     * Read lazily from the fragment arguments on first use in onViewCreated.
     */
    private val navArgs: AppRatingReviewDialogFragmentArgs by navArgs()
    private var rating = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_rating_review_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppStoreRatingScreenAnalytics(
            source = "manual",
            subSource = "rating_write_review",
            method = "custom_bottom_sheet",
        ).publish()
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the text field and
        // buttons stay reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        isCancelable = false
        // A separate copy is kept because the rating bar listener may overwrite it while navArgs
        // stays fixed.
        rating = navArgs.rating

        val ratingBar = view.findViewById<RatingBarView>(R.id.app_rating_bar)
        val submitButton = view.findViewById<MaterialButton>(R.id.send_review_action)
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancel_action)
        val reviewText = view.findViewById<EditText>(R.id.review)
        val counterView = view.findViewById<TextView>(R.id.counter)

        submitButton.setOnClickListener {
            submitReview(reviewText, it)
        }
        // toInt truncates, so a passed 3.7 shows three stars while the field keeps 3.7 until the
        // user taps. The submitted score is truncated to 3 as well.
        ratingBar.rating = navArgs.rating.toInt()
        ratingBar.setOnRatingListener(object : RatingBarView.OnRatingListener {
            override fun onRating(rating: Int) {
                this@AppRatingReviewDialogFragment.rating = rating.toFloat()
            }
        })
        cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        reviewText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int,
                                           count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                if (null != charSequence) {
                    // isBlank is true for whitespace-only text, so "   " keeps submit disabled.
                    submitButton.isEnabled = !charSequence.isBlank()
                    // The count includes whitespace: for "ok " it shows 3.
                    counterView.text = String.format(
                        requireContext().resources.getString(R.string.rate_app_review_counter)
                        , charSequence.length)
                }
            }
        })

        // onTextChanged fires only on edits, so the counter is seeded with 0 here.
        counterView.text = String.format(
            requireContext().resources.getString(R.string.rate_app_review_counter),
            0)
    }

    private fun submitReview(reviewText: EditText, view: View) {
        SurveyActionAnalytics("pps_survey_complete", medium = "feedback",
            ratingSource = "in_house", instance = "rating_write_review", score = rating.toInt(),
            comment = reviewText.text.toString(), culture = userInfoProvider.getCulture()).publish()
        // No pop options are passed, so this sheet stays on the back stack under the thanks
        // screen.
        findNavController().navigate(
                AppRatingReviewDialogFragmentDirections
                    .showAppRatingThanksScreen(rating))
    }

    private fun onCancelClick(view: View) {
        findNavController().popBackStack()
    }
}
