/*
 * Shows the "explore new features" screen, with a toolbar and a system back handler that both pop
 * the back stack. onCreate injects dependencies and then creates the ViewModel. The ViewModel
 * decides which extra sections appear during the data-migration flow. Each time the view is
 * created, the fragment publishes a screen analytics event and marks the feature screen as seen.
 */
package com.android.mcafee.ui.new_features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.android.mcafee.analytics.ExploreNewFeatureScreenAnalytics
import com.android.mcafee.features.Feature
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ExploreNewFeaturesFragment : BaseFragment() {

    /**
     * Assigned in onCreate, so it is ready before onCreateView and onViewCreated run.
     */
    private lateinit var viewModel: ExploreNewFeaturesViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Supplies the app version name shown in the title.
     */
    @Inject
    lateinit var commonPhoneUtils:CommonPhoneUtils

    /**
     * setup toolbar
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility=View.VISIBLE
        // The toolbar title and icons come from the framework module's R, while the toolbar itself
        // comes from this module's R.
        val toolbarTitle = view.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbarTitle.text = getString(R.string.explore_new_features)
        // The toolbar arrow and the system back button share navigateToPreviousScreen, so both
        // behave the same way.
        toolbar.setNavigationOnClickListener {
            navigateToPreviousScreen()
        }
    }

    /**
     * navigate to the previous screen
     */
    fun navigateToPreviousScreen() {
        // popBackStack returns false and does nothing when there is no destination left to pop.
        findNavController().popBackStack()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, which reads the injected viewModelFactory.
        AndroidSupportInjection.inject(this)
        // The ViewModel is scoped to this fragment, so it survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ExploreNewFeaturesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_explore_new_features, container, false)
        setupToolbar(view)
        // The callback is enabled and intercepts every back press while the view exists. Because
        // it is tied to viewLifecycleOwner, it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToPreviousScreen()
                }
            })
        return view
    }

    override fun onStop() {
        super.onStop()
        // Records a screen-load start time whenever this fragment stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Published on every view creation, including recreation after returning from the back
        // stack.
        ExploreNewFeatureScreenAnalytics(
            appName = "whatsnew_guide",
            section = "details",
            contentType = "screen",
            screenName ="whatsnew_guide"
        ).publish()

        val title = view.findViewById<TextView>(R.id.explore_new_features_title)
        val tvRetiredFeaturesDesc = view.findViewById<TextView>(R.id.tv_retired_features_desc)
        val tvInfoText = view.findViewById<TextView>(R.id.info_text)
        val tvUpdatesGeo = view.findViewById<TextView>(R.id.tv_updates_geo)
        val layoutVpn = view.findViewById<LinearLayout>(R.id.layout_vpn)
        val layoutSafebrowsing = view.findViewById<LinearLayout>(R.id.layout_safe_browsing)

        val titleFormat = getString(R.string.explore_new_features_title)
        val appVersionName = commonPhoneUtils.getAppVersionName(requireContext(), CommonPhoneUtils.VersionGroup.MINOR)
        // The title resource must contain one format placeholder, which receives the minor-group
        // version name.
        title.text = String.format(titleFormat, appVersionName)

        // Outside the migration flow, these views keep the visibility set in the layout XML.
        if (viewModel.isDataMigrationFlow()) {
            // Each section is shown only when its single feature is enabled.
            layoutVpn.visibility =
                if (viewModel.isFeaturesEnabled(listOf(Feature.SECURE_VPN))) View.VISIBLE else View.GONE

            layoutSafebrowsing.visibility =
                if (viewModel.isFeaturesEnabled(listOf(Feature.MSADP))) View.VISIBLE else View.GONE

            tvRetiredFeaturesDesc.visibility = View.VISIBLE
            tvInfoText.visibility = View.VISIBLE
            tvUpdatesGeo.visibility = View.VISIBLE

        }
        // Both flags are set on every view creation, whatever the flow, so displaying the screen
        // once marks it as seen.
        viewModel.setExploreNewFeaturesSeen(true)
        viewModel.setShouldShowWhatsNewCard(false)
    }
}
