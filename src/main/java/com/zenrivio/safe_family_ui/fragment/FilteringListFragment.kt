/*
 * Shows filter categories in a RecyclerView, with ways back to the dashboard and on to editing
 * filters. onCreate injects dependencies and gets a FilteringPresetViewModel scoped to the
 * activity. onCreateView inflates the layout and renders the title as HTML. It also wires the back
 * and edit icons, binds the adapter to categoryList as it stands at that moment, and registers a
 * back-press callback. The back icon and the system back press both go to the dashboard. The edit
 * icon opens the OTP screen with an isEditFilters flag.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.adapter.FilteringListAdapter
import com.zenrivio.safe_family_ui.model.Category
import com.zenrivio.safe_family_ui.viewmodel.FilteringPresetViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FilteringListFragment : BaseFragment() {
    var isEditFiltersApplied = false
    /**
     * Public so a caller can supply categories; a later reassignment does not reach the adapter
     * already built in onCreateView.
     */
    var categoryList: List<Category> = emptyList()

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var filteringPresetViewModel: FilteringPresetViewModel

    lateinit var titleHeader: TextView
    lateinit var topImage:ImageView
    lateinit var backButton: ImageView
    private lateinit var editFilters: ImageView

    lateinit var rvCategoryList: RecyclerView


    private fun onBackButtonClick(view: View) {
        navigateToDashboard()
    }

    private fun registerBackPressCallback() {
        // Enabled from the start, so it takes back presses instead of the default pop. Tying it to
        // viewLifecycleOwner removes it when the view is destroyed, so each new view adds exactly
        // one callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToDashboard()
            }
        })
    }

    private fun navigateToDashboard() {
        // Uses the same dashboard URI with "DEFAULT" that DeviceAdminInfoFragment uses.
        findNavController().navigate(NavigationUri.URI_DASHBOARD.getUri("DEFAULT"))
    }


    private fun onEditFiltersClick(view: View){
        // The bundle carries isEditFilters=true to the OTP destination; NavigationHelper receives
        // the action id and the destination id along with it.
        val args = Bundle()
        args.putBoolean("isEditFilters",true)
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_filteringListFragment_to_sendOTPFragment,
            R.id.sendOTPFragment,
            args
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so other fragments in the same activity asking for this class
        // get the same instance.
        filteringPresetViewModel = ViewModelProvider(requireActivity(),viewModelFactory).get(
           FilteringPresetViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.child_filtering_list, container, false)

            // The layout's title text is treated as HTML markup and replaced by its rendered form;
            // the cast requires that text to be a plain String.
            val description:TextView = rootView.findViewById(R.id.tvTitle)
            description.text = Html.fromHtml(
                    description.text as String,
                    Html.FROM_HTML_MODE_LEGACY
            )

        titleHeader = rootView.findViewById(R.id.titleHeader)
        editFilters = rootView.findViewById(R.id.edit_filters)
        backButton = rootView.findViewById(R.id.imgBack)
        configureBackButton()
        backButton.setOnClickListener(this::onBackButtonClick)
        editFilters.setOnClickListener(this::onEditFiltersClick)
        topImage = rootView.findViewById(R.id.imgTop)
        configureTopImage()

        // Shows categoryList as assigned before the view is created, else an empty list.
        val adapter = FilteringListAdapter(categoryList)
        rvCategoryList = rootView.findViewById(R.id.rvList)
        rvCategoryList.layoutManager = LinearLayoutManager(getActivity())
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips relayout
        // for them.
        rvCategoryList.setHasFixedSize(true)
        rvCategoryList.adapter = adapter

        // Registered here because viewLifecycleOwner is available once onCreateView runs.
        registerBackPressCallback()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    private fun configureTopImage() {
    }
    private fun configureBackButton() {

    }

}
