package com.android.mcafee.ui.framework

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The licence agreement screen. It starts the onboarding chains at once; when they reach the EULA
 * step it shows the agreement, and acceptance lets the chains go on. A failed chain shows the
 * error page, whose retry runs them again.
 */
class EULAFragment : BaseFragment() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: EULAViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, mViewModelFactory)[EULAViewModel::class.java]
        if (savedInstanceState == null) mViewModel.callChainableTasks()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_eula, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eulaView = view.findViewById<View>(R.id.eula_view)
        val loader = view.findViewById<View>(R.id.eula_loader)
        val justAMoment = view.findViewById<View>(R.id.just_a_moment_view)
        val errorPage = view.findViewById<View>(R.id.error_page_layout)

        view.findViewById<View>(R.id.btn_eula_accept).setOnClickListener { mViewModel.onEULAAccept() }
        view.findViewById<View>(R.id.tv_license_agreement).setOnClickListener { open(mViewModel.getLicenseAgreementURL()) }
        view.findViewById<View>(R.id.tv_privacy_notice).setOnClickListener { open(mViewModel.getPrivacyURL()) }
        view.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
            errorPage.visibility = View.GONE
            mViewModel.setRetryCount()
            mViewModel.callChainableTasks()
        }

        mViewModel.showEulaView.observe(viewLifecycleOwner) { show ->
            eulaView.visibility = if (show) View.VISIBLE else View.GONE
            if (show) mViewModel.sendEulaScreenEvent()
        }
        mViewModel.showSplashLoader.observe(viewLifecycleOwner) { loader.visibility = if (it) View.VISIBLE else View.GONE }
        mViewModel.showJustAMomentView.observe(viewLifecycleOwner) { justAMoment.visibility = if (it) View.VISIBLE else View.GONE }
        mViewModel.showErrorView.observe(viewLifecycleOwner) { show ->
            if (show) {
                loader.visibility = View.GONE
                justAMoment.visibility = View.GONE
            }
            errorPage.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun open(url: String?) {
        if (url.isNullOrBlank()) {
            McLog.d("EULAFragment", "No URL to open")
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
