package com.android.mcafee.ui.app_rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.mcafee.ui.framework.databinding.FragmentAppRatingConfirmationDialogBinding

/**
 * Shows the rating picked in the star dialog: OK ends on the thanks screen, Write a review opens the review sheet.
 */
class AppRatingConfirmationDialogFragment : DialogFragment() {
    private val navArgs: AppRatingConfirmationDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppRatingConfirmationDialogBinding.inflate(inflater, container, false)
        isCancelable = false
        binding.appRatingBar.rating = navArgs.rating.toInt()
        binding.okAction.setOnClickListener {
            findNavController().navigate(AppRatingConfirmationDialogFragmentDirections.showAppRatingThanksScreen(navArgs.rating))
        }
        binding.writeReview.setOnClickListener {
            findNavController().navigate(AppRatingConfirmationDialogFragmentDirections.showAppRatingReviewScreen(navArgs.rating))
        }
        return binding.root
    }
}
