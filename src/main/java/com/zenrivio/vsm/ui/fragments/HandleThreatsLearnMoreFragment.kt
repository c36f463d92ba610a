package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.HandleThreatLearnMoreFragmentBinding
import dagger.android.support.AndroidSupportInjection

/** Explains the ways to handle a threatening app: uninstall it, disable it or trust it. */
class HandleThreatsLearnMoreFragment : BaseFragment() {

    private lateinit var binding: HandleThreatLearnMoreFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HandleThreatLearnMoreFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.root.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
            .text = getString(R.string.vsm_handle_threats_learn_more_title)
        binding.toolbar.root.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.threatLearMoreTitle.text = getString(R.string.vsm_handle_threats_learn_more_title)
        binding.threatLearMoreDesc.text = getString(R.string.vsm_handle_threats_learn_more_desc)
        binding.threatOptionsTitle.text = getString(R.string.vsm_handle_threats_options_title)
        binding.tvUninstallAppsDesc.text = getString(R.string.vsm_handle_threats_uninstall_desc)
        binding.tvDisableAppDesc.text = getString(R.string.vsm_handle_threats_disable_desc)
        binding.tvTrusApptDesc.text = getString(R.string.vsm_handle_threats_trust_desc)
        binding.btnGotIt.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }
}
