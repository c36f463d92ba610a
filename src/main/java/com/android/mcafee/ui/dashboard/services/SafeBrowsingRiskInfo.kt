/*
 * Fragment for the safe browsing risk information screen. onCreateView inflates the layout and
 * hands it to initView. initView sets the toolbar title and back arrow and publishes a screen-view
 * analytics event. A back tap goes through the companion's onBackClicked to navigateBack, which
 * pops the navigation back stack.
 */
package com.android.mcafee.ui.dashboard.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.analytics.ServicesCardAnalytics
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar

class SafeBrowsingRiskInfo : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_safe_browsing_risk_info, container, false)
        initView(rootView)
        return rootView
    }

    private fun initView(rootView: View) {
        val screenTitle = rootView.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        screenTitle.text = getString(R.string.safe_browsing)
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        // The listener passes this fragment to the companion helper, which ignores the clicked
        // view.
        toolbar.setNavigationOnClickListener { onBackClicked(this, it) }

        trackScreenView()
    }

    private fun navigateBack() {
        // Returns to the previous destination; the boolean result is ignored.
        findNavController().popBackStack()
    }

    private fun trackScreenView() {
        val screenName = "safe_browsing_info"
        val screenServiceName = "web_protection"
        // Runs from initView, so it publishes again each time the view is recreated, for example
        // when the fragment comes back from the back stack.
        ServicesCardAnalytics(screenServiceName, null, "manual",0 , "sb_info_detail", null, null, screenName,  "", "Screen").publish()
    }

    companion object {
        private fun onBackClicked(riskInfo: SafeBrowsingRiskInfo, view: View) {
            riskInfo.navigateBack()
        }

    }
}
