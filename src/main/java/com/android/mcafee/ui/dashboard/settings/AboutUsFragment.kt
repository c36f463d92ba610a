package com.android.mcafee.ui.dashboard.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.ui.framework.databinding.AboutusFragmentBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** About: the app version, links to support, the privacy notice and the licence agreement (EULA), and send feedback. */
class AboutUsFragment : BaseFragment(), AboutUsAdapter.OnAboutUsItemClickListener {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AboutUsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[AboutUsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AboutusFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.toolbarTitle.text = getString(R.string.about_us_text)
        val context = requireContext()
        binding.tvVersionName.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.rvAboutUs.layoutManager = LinearLayoutManager(context)
        binding.rvAboutUs.adapter = AboutUsAdapter(this).apply { setAboutUsItems(viewModel.getAboutUsDataList()) }
        return binding.root
    }

    override fun onItemClicked(cardItem: AboutUsDataModel) {
        if (cardItem.id == AboutUsViewModel.SEND_FEEDBACK_ID) return findNavController().navigate(R.id.feedbackFragment)
        val eula = viewModel.eula.value
        val url = when (cardItem.id) {
            AboutUsViewModel.CONTACT_SUPPORT_ID -> viewModel.getMcafeeSupportURL()
            AboutUsViewModel.PRIVACY_NOTICE_ID -> eula?.privacyUrl ?: viewModel.getPrivacyNoticeURL()
            AboutUsViewModel.TERMS_CONDITIONS_ID -> eula?.licenseUrl ?: viewModel.getLicenseAgreement()
            else -> return
        }
        if (url.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
