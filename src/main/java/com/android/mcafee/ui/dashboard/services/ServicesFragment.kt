/*
 * Fragment showing the services list. onCreate injects dependencies and obtains ServicesViewModel
 * from the injected factory. onCreateView builds the RecyclerView and its adapter, feeds the
 * adapter from the view model's servicesData, and asks the view model to send card events.
 * onResume marks the flow state as SERVICES, and onViewCreated publishes a screen analytics event.
 */
package com.android.mcafee.ui.dashboard.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.flow.FlowState
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.TextView
import com.zenrivio.safe_family_ui.analytics.ChildAppScreenAnalytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ServicesFragment : BaseFragment() {
    private lateinit var screenTitle: TextView
    private lateinit var mServicesItemsListAdapter: ServiceItemsListAdapter
    private lateinit var mServicesViewModel: ServicesViewModel
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var flowStateManager: FlowStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, because viewModelFactory is lateinit and only set by this
        // injection.
        AndroidSupportInjection.inject(this)
        mServicesViewModel = ViewModelProvider(this, viewModelFactory).get(ServicesViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.services_fragment, container, false)
        initView(rootView)
        return rootView
    }

    private fun initView(rootView : View) {

        var defaultRecyclerView = rootView.findViewById<RecyclerView>(R.id.services_List)
        defaultRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mServicesItemsListAdapter = ServiceItemsListAdapter()
        // Tells the RecyclerView that its own size does not change when the adapter contents
        // change.
        defaultRecyclerView.setHasFixedSize(true)
        screenTitle = rootView.findViewById(R.id.screenTitle)
        defaultRecyclerView.adapter = mServicesItemsListAdapter
        // Scoped to the view's lifecycle, so the observer is removed when the view is destroyed
        // and added fresh on recreation, without piling up.
        mServicesViewModel.servicesData.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the adapter keeps showing its previous list.
            if (it != null) {
                mServicesItemsListAdapter.setServicesListItems(it)
            }
        }
        // Runs on every view creation, not only on the first.
        mServicesViewModel.sendCardEvents()
    }


    companion object {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen.
        flowStateManager.setFlowState(FlowState.SERVICES)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Published once per view creation.
        ChildAppScreenAnalytics(
            "android_child_services", null, null, null,
            "services_card", null, null, "card"
        ).publish()
    }

}
