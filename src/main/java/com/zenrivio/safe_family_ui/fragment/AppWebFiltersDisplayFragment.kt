/*
 * Shows a read-only list of either app or web filter categories for the current child, depending
 * on the "isAppFilters" argument read in onCreate. onViewCreated binds the views, and
 * populateFilters then checks the policy response stored in AppStateManager. When a policy is
 * stored, it builds an AppWebFiltersDisplayAdapter from the activity-scoped
 * ScreenTimeFiltersViewModel and attaches it to the RecyclerView; when none is stored, it opens
 * the error-support screen. The toolbar back button navigates to the dashboard URI.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.zenrivio.safe_family_ui.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.safe_family_ui.adapter.AppWebFiltersDisplayAdapter
import com.zenrivio.safe_family_ui.viewmodel.ScreenTimeFiltersViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AppWebFiltersDisplayFragment : BaseFragment() {

    /**
     * Defaults to false, so a missing argument shows web filters. It is set once in onCreate and
     * then read by onViewCreated and populateFilters.
     */
    private var isAppFilters = false

    private lateinit var progressView: LottieAnimationView
    private lateinit var topImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var rootLayout: RelativeLayout

    /**
     * Assigned only when the chosen category list is non-empty, and read only by setupRecyclerView
     * straight after that assignment.
     */
    private lateinit var adapter: AppWebFiltersDisplayAdapter
    private lateinit var viewModel: ScreenTimeFiltersViewModel

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        // Scoped to the activity, so this instance is shared with other fragments hosted by the
        // same activity. The injection just above must run first so that mViewModelFactory is set.
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(
            ScreenTimeFiltersViewModel::class.java)
        arguments?.let {
            // Same key that AppWebFiltersDisplayFragmentArgs writes. Bundle.getBoolean returns
            // false when the key is absent.
            isAppFilters = it.getBoolean("isAppFilters")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_app_filters_display, container,
            false
        )
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        progressView = view.findViewById(R.id.img_progress)
        topImage = view.findViewById(R.id.img_top)
        recyclerView = view.findViewById(R.id.rv_list)
        titleView = view.findViewById(R.id.tv_title)
        rootLayout = view.findViewById(R.id.root_layout)

        // For app filters the image from the layout is left unchanged; only the web case replaces
        // it.
        if(!isAppFilters) {
            topImage.setImageResource(R.drawable.web_icon)
        }

        // Must run after every view above is bound, because it writes to rootLayout, titleView and
        // recyclerView.
        populateFilters()

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))

        val title = view.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        if (isAppFilters) {
            title.text = getString(R.string.app_filters)
        } else {
            title.text = getString(R.string.web_filters)
        }

        toolbar.setNavigationOnClickListener {
            navigateToDashboard()
        }
    }

    // Shows either the app or the web filters of the child; without a policy the error screen is opened
    private fun populateFilters() {
        // Any non-empty policy response passes this check; its contents are not validated here.
        if(appStateManager.getPolicyResponse().length > 0) {
            rootLayout.visibility = View.VISIBLE

            titleView.text = getString(R.string.filtering_preset_title_after_edit,
                appStateManager.getChildName())

            if (isAppFilters) {
                // If no app categories are stored, no adapter is created and the list keeps the
                // visibility set by the layout, while the title is still shown.
                if(appStateManager.getAppCategoriesList().length > 0) {
                    // In app mode the web list is an empty ArrayList, and the web branch below
                    // mirrors this, so the adapter always gets one empty category list.
                    adapter = AppWebFiltersDisplayAdapter(
                        viewModel.parseAppCategories(), ArrayList(), viewModel.getAndroidAppFilters(),
                        requireContext()
                    )
                    setupRecyclerView()
                }
            } else {
                if(appStateManager.getDomainCategoriesList().length > 0) {
                    adapter = AppWebFiltersDisplayAdapter(
                        ArrayList(), viewModel.parseWebCategories(), viewModel.getWebFilters(),
                        requireContext()
                    )
                    setupRecyclerView()
                }
            }
        } else  {
            // The code is passed unchanged as the first argument of ErrorSupportData.
            navigateToErrorSupport("1001")
        }
    }

    private fun setupRecyclerView() {
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    private fun navigateToDashboard() {
        // Uses the same dashboard URI with "DEFAULT" that the error screen below receives as its
        // destination string.
        findNavController().navigate(NavigationUri.URI_DASHBOARD.getUri("DEFAULT"))
    }

    private fun navigateToErrorSupport(msg: String) {
        val analytics = ErrorAnalyticsSupportData("", "", "")
        val errorSupportData = ErrorSupportData(
            msg,
            "",
            getString(com.android.mcafee.framework.R.string.go_back),
            analytics,
            NavigationUri.URI_DASHBOARD.getUri("DEFAULT").toString(), NavOptions.Builder()
                .setPopUpTo(R.id.safe_family_child_nav_graph_xml, true).build()
        )
        // The error data travels only as JSON embedded in the error-support URI, so whatever
        // toJson writes is all the error screen receives.
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errorSupportData.toJson()))
    }
}
