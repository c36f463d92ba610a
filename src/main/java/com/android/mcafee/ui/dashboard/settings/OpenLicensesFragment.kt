/*
 * Shows the open source licenses page bundled in the app assets in a WebView, registers that
 * WebView with FullStory, and resets the analytics screen-load start time when the fragment stops.
 */
package com.android.mcafee.ui.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.fullstory.FS

class OpenLicensesFragment : BaseFragment() {

    private fun loadLicenseView(view: View) {
        val wvLicense = view.findViewById(R.id.open_license_view) as WebView?
        FS.trackWebView(wvLicense)
        // The cast is nullable but this asserts the view exists, so a layout without
        // open_license_view throws here.
        wvLicense!!.loadUrl("file:///android_asset/pps_open_source_licenses.html")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.open_licenses_fragment, container, false)
        loadLicenseView(view)
        return view
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }
}
