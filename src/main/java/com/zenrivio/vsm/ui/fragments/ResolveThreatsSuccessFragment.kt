package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.ResolveThreatsSuccessFragmentBinding
import dagger.android.support.AndroidSupportInjection

/** Shown once the threats of a scan are resolved; leads on to checking the user's email for breaches. */
class ResolveThreatsSuccessFragment : BaseFragment() {

    private lateinit var binding: ResolveThreatsSuccessFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResolveThreatsSuccessFragmentBinding.inflate(inflater, container, false)
        binding.threatResolveTitle.text = getString(R.string.vsm_threats_resolved_title)
        binding.btnLetsCheckEmailBreaches.text = getString(R.string.vsm_check_email_breaches)
        binding.btnLetsCheckEmailBreaches.setOnClickListener {
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
            findNavController().navigate(NavigationUri.URI_DWS_FEATURE_INTRO.getUri("DEFAULT"), navOptions)
        }
        return binding.root
    }
}
