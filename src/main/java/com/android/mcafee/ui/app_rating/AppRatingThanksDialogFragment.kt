package com.android.mcafee.ui.app_rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.framework.R

/** The rating flow's last screen: thanks the user; OK closes it. */
class AppRatingThanksDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_app_rating_thanks_dialog, container, false)
        view.findViewById<View>(R.id.ok_action).setOnClickListener { findNavController().popBackStack() }
        return view
    }
}
