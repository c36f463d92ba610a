/*
 * Shows a child's screen-time schedules from the policy JSON cached in AppStateManager. Injection
 * happens in onCreate and views are looked up in onViewCreated. Then updateScreenTimeView parses
 * the JSON with Gson and keeps only the policy groups that are not the default time span. It
 * either fills the RecyclerView through ScreenTimeDisplayAdapter or reveals the inactive layout.
 * An empty cached response sends the user to the error support screen instead, and the toolbar's
 * back action returns to the dashboard.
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
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.google.gson.GsonBuilder
import com.zenrivio.safe_family_ui.adapter.ScreenTimeDisplayAdapter
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.model.PolicyGroup
import com.zenrivio.safe_family_ui.viewmodel.ScreenTimeFiltersViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ScreenTimeDisplayFragment : BaseFragment() {

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager

    /**
     * Assigned only when at least one non-default policy group exists; reading it on any other
     * path throws, since it is lateinit.
     */
    lateinit var screenTimeActiveAdapter: ScreenTimeDisplayAdapter
    private lateinit var screenTimeFiltersViewModel: ScreenTimeFiltersViewModel
    private lateinit var imgProgress: LottieAnimationView
    private lateinit var screenTimeText: TextView
    private lateinit var rvList: RecyclerView
    private lateinit var inactiveLayout: RelativeLayout
    /**
     * Set only when the cached policy response is non-empty, so it stays uninitialized after the
     * error-screen path.
     */
    lateinit var getPolicyResponse: GetUserPolicyResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the factory is read on the next line, because mViewModelFactory is
        // lateinit and filled by this injection.
        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so this instance is shared with any other fragment of the same
        // activity that requests the same class.
        screenTimeFiltersViewModel = ViewModelProvider(requireActivity(), mViewModelFactory)
            .get(ScreenTimeFiltersViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            com.zenrivio.safe_family_ui.R.layout.fragment_screen_time_display, container,
            false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imgProgress = view.findViewById(com.zenrivio.safe_family_ui.R.id.img_progress)
        screenTimeText = view.findViewById(com.zenrivio.safe_family_ui.R.id.screen_time_text)
        inactiveLayout = view.findViewById(com.zenrivio.safe_family_ui.R.id.inactive_layout)
        // All four views must be bound before updateScreenTimeView runs, as it writes to them
        // through lateinit fields.
        rvList = view.findViewById(com.zenrivio.safe_family_ui.R.id.rv_list)

        // Runs before the toolbar is set up, so on the empty-response path navigation to the error
        // screen has already been requested by this point.
        updateScreenTimeView()

        val toolbar = view.findViewById<Toolbar>(com.zenrivio.safe_family_ui.R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(R.string.go_back)
        val toolbarTitle = view.findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = getString(com.zenrivio.safe_family_ui.R.string.screen_time_toolbar_title)
        toolbar.setNavigationOnClickListener {
            navigateToDashboard()
        }
    }

    private fun navigateToDashboard() {
        findNavController().navigate(NavigationUri.URI_DASHBOARD.getUri("DEFAULT"))
    }

    // Show error screen
    private fun navigateToErrorSupport(apiErrorCode: String) {
        val uri = NavigationUri.URI_DASHBOARD.getUri("DEFAULT")
        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")
        // Handed to the error screen for its next step; the pop is inclusive, so the child nav
        // graph itself leaves the back stack too.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(com.zenrivio.safe_family_ui.R.id.safe_family_child_nav_graph_xml, true)
            .build()
        val errorSupportData = ErrorSupportData(
            errorCode = apiErrorCode,
            screenTitle = "",
            primaryActionBtnText = getString(R.string.go_back),
            analyticsSupportData = errorAnalyticsSupportData,
            nextScreenOfErrorScreen = uri.toString(),
            backBtnOfErrorScreenNext = navOptions
        )
        // The whole error configuration travels as a JSON string inside the error-support URI.
        val errorOptions = errorSupportData.toJson()
        return findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errorOptions))
    }

    private fun updateScreenTimeView() {
        // An empty cached response leaves nothing to parse, so the else branch routes to the error
        // screen with code 1001 rather than showing an empty list.
        if (appStateManager.policyResponse.isNotEmpty()) {
            screenTimeText.visibility = View.VISIBLE
            val gson = GsonBuilder().create()
            getPolicyResponse =
                gson.fromJson(appStateManager.policyResponse, GetUserPolicyResponse::class.java)

            val policygroups = ArrayList<PolicyGroup>()
            run {
                // Example: if three groups arrive and two have isDefaultTimeSpan true, the adapter
                // gets one; if all three are default, the list stays empty and the inactive layout
                // appears.
                getPolicyResponse.policygroups.forEach { policyGroup ->
                    if (!policyGroup.isDefaultTimeSpan) {
                        policygroups.add(policyGroup)
                    }
                }
            }
            if (policygroups.isNotEmpty()) {
                // The child's name from AppStateManager fills the format argument of this string
                // resource.
                screenTimeText.text = getString(
                    com.zenrivio.safe_family_ui.R.string.screen_time_child_schedules,
                    appStateManager.childName
                )
                screenTimeActiveAdapter =
                    ScreenTimeDisplayAdapter(policygroups, requireContext())
                rvList.visibility = View.VISIBLE
                rvList.layoutManager = LinearLayoutManager(activity)
                rvList.setHasFixedSize(true)
                rvList.adapter = screenTimeActiveAdapter
            } else {
                // rvList keeps its layout visibility here; only the inactive layout is revealed,
                // while the header text was already made visible above.
                inactiveLayout.visibility = View.VISIBLE
            }
        } else
            navigateToErrorSupport("1001")
    }
}
