package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.safe_family.event.SaveAppRulesEvent
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.viewmodel.FilteringPresetViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Last set-up screen: fetches the parent's decisions for this device, hands them to enforcement
 * as app rules, and then lets the child go on to the dashboard.
 */
class FilteringPresetFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: FilteringPresetViewModel
    private lateinit var progressView: RelativeLayout
    private lateinit var continueBtn: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(FilteringPresetViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filtering_preset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.rl_progress_layout)
        continueBtn = view.findViewById(R.id.continue_btn)
        continueBtn.setOnClickListener { findNavController().navigate(NavigationUri.URI_DASHBOARD.getUri("DEFAULT")) }

        progressView.visibility = View.VISIBLE
        continueBtn.isEnabled = false
        viewModel.getDecisions().observe(viewLifecycleOwner) { decisions ->
            progressView.visibility = View.GONE
            continueBtn.isEnabled = true
            // A JSON body is the decision set; anything else is the failed call's status code.
            if (decisions.startsWith("{")) SaveAppRulesEvent(decisions).publish()
        }
    }
}
