package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.adapter.LearnMoreListAdapter
import com.zenrivio.vsm.ui.databinding.VsmScanLearnMoreInfoFragmentBinding
import com.zenrivio.vsm.ui.model.LearnMoreModel
import dagger.android.support.AndroidSupportInjection

/**
 * How the virus scan works, as expandable questions and answers; the user starts the scan from here
 * or leaves it for later.
 */
class VSMScanLearnMoreInfoFragment : BaseFragment() {

    private lateinit var binding: VsmScanLearnMoreInfoFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    private fun learnMoreItems() = arrayListOf(
        LearnMoreModel(getString(R.string.vsm_learn_more_what_title), getString(R.string.vsm_learn_more_what_desc)),
        LearnMoreModel(getString(R.string.vsm_learn_more_storage_title), getString(R.string.vsm_learn_more_storage_desc)),
        LearnMoreModel(getString(R.string.vsm_learn_more_battery_title), getString(R.string.vsm_learn_more_battery_desc))
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VsmScanLearnMoreInfoFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.root.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.scanLearMoreTitle.text = getString(R.string.vsm_learn_more_title)
        binding.scanLearMoreDesc.text = getString(R.string.vsm_learn_more_desc)
        binding.aboutLearnMoreTitle.text = getString(R.string.vsm_learn_more_about_title)
        binding.avLearnMoreList.layoutManager = LinearLayoutManager(requireContext())
        binding.avLearnMoreList.adapter = LearnMoreListAdapter(learnMoreItems(), getViewAdjustmentHandler())
        binding.btnContinue.setOnClickListener {
            NavigationHelper.navigate(findNavController(),
                R.id.action_vsmScanLearnMoreInfoFragment_to_vsmMainScanFragment, R.id.vsmMainScanFragment, arguments)
        }
        binding.btnAvScanLater.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }
}
