package com.android.mcafee.activation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.android.mcafee.activation.R
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment

/** A5: what is new in this version; Continue moves onboarding on from this screen. */
class WhatsNewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_whats_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnWhatsNewContinue).setOnClickListener {
            OnBoardingMoveToNextScreenEvent(NavigationUri.WHATS_NEW_SCREEN.toString()).publish()
        }
    }
}
