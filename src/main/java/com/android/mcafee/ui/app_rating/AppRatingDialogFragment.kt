/*
 * Shows a star-rating dialog that the user cannot dismiss by tapping outside or pressing back.
 * Dependency injection runs in onCreate, before onViewCreated reads mProductSettings to build the
 * title. Picking a star stores the rating, enables submit and plays a matching face animation.
 * Submit navigates to the confirmation screen with that rating and removes this dialog from the
 * back stack. Cancel publishes a skip event and pops the dialog. Prompt analytics are published
 * each time the view is created, which includes recreation after a configuration change.
 */
package com.android.mcafee.ui.app_rating

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.ui.framework.R
import com.android.mcafee.usermanagement.analytics.AppStoreRatingScreenAnalytics
import com.android.mcafee.usermanagement.analytics.SurveyActionAnalytics
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.RatingBarView
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Displays a dialog that lets the user pick a star rating for the app.
 */
@StabilityInferred(parameters = 0)
class AppRatingDialogFragment : DialogFragment() {
    /**
     * Stays 0f until the rating listener fires, and navigateToConfirmation sends whatever value is
     * held at that moment.
     */
    private var rating = 0f
    @Inject lateinit var mProductSettings: ProductSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background keeps the default dialog background from drawing behind
        // the inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_rating_dialog, container)
    }

    override fun onStart() {
        super.onStart()

        val metrics = DisplayMetrics()
        (requireActivity()).windowManager.defaultDisplay.getMetrics(metrics)
        val scale = resources.displayMetrics.density
        // Converts 30dp to pixels, with +0.5f then toInt rounding to the nearest pixel. For
        // example, density 2.75 gives 83.0, so a 1080px-wide screen gives a 997px-wide dialog.
        val dpAsPixels = (30 * scale + 0.5f)
        val width: Int = metrics.widthPixels - dpAsPixels.toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppStoreRatingScreenAnalytics(
            source = "push_message",
            subSource = "rating_select_star",
            method = "custom_dialog"
        ).publish()

        SurveyActionAnalytics("pps_survey_prompted", medium = "feedback",
            ratingSource = "in_house", instance = "rating_select_star",
            comment = "", culture = "").publish()

        // With this set, only the submit and cancel buttons leave the dialog.
        isCancelable = false
        view.findViewById<TextView>(R.id.title).text = String.format(
            getString(R.string.rate_app_title), Utils.getAppName(mProductSettings)
        )
        val ratingBar = view.findViewById<RatingBarView>(R.id.app_rating_bar)
        val faceAnimation = view.findViewById<LottieAnimationView>(R.id.rating_bar_face)
        val submitButton = view.findViewById<MaterialButton>(R.id.submit_rating_action)
        val cancelButton = view.findViewById<MaterialButton>(R.id.cancel_action)
        ratingBar.setOnRatingListener(object : RatingBarView.OnRatingListener {
            override fun onRating(rating: Int) {
                this@AppRatingDialogFragment.rating = rating.toFloat()
                submitButton.isEnabled = true
                // The listener delivers an Int, so the float field converts back without loss
                // here.
                showRatingFace(faceAnimation, this@AppRatingDialogFragment.rating.toInt())
            }
        })
        submitButton.setOnClickListener {
            navigateToConfirmation(it)
        }
        cancelButton.setOnClickListener {
            onSkipClick(it)
        }
    }

    private fun showRatingFace(faceAnimationView: LottieAnimationView, rating: Int) {
        // Any value outside 1 to 5, including the initial 0, shows the default face.
        val animationRes = when (rating) {
            1 -> R.raw.rate_1
            2 -> R.raw.rate_2
            3 -> R.raw.rate_3
            4 -> R.raw.rate_4
            5 -> R.raw.rate_5
            else -> R.raw.rating_face_default
        }

        PPSAnimationUtil.startAnimation(faceAnimationView,
            animationRes, 0, speed = 3f)
    }

    /**
     * Both arguments are ignored, so every call applies STYLE_NORMAL with MFE_Dialog.
     */
    override fun setStyle(style: Int, theme: Int) {
        super.setStyle(STYLE_NORMAL, com.android.mcafee.framework.R.style.MFE_Dialog)
    }

    private fun onSkipClick(view: View) {
        SurveyActionAnalytics("pps_survey_skip", medium = "feedback",
            ratingSource = "in_house", instance = "rating_select_star",
            comment = "", culture = "").publish()
        findNavController().popBackStack()
    }

    private fun navigateToConfirmation(view: View) {
        // An inclusive popUpTo on this dialog's own destination removes it, so going back from the
        // confirmation screen skips the star picker.
        val options = NavOptions.Builder()
                .setPopUpTo(R.id.appRatingDialogFragment, true)
                .build()

        findNavController().navigate(
            AppRatingDialogFragmentDirections.showAppRatingConfirmationScreen(rating),
            options
        )
    }
}
