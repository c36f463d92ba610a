package com.zenrivio.safewifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.viewmodel.WifiScanResultViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Suggests leaving the risky Wi-Fi (the scan result's, the unsafe card's and the attack notification's
 * "disconnect"): the button opens the system Wi-Fi settings, and once the network is lost the disconnect
 * success screen follows.
 */
class SuggestDisconnectWifiFragment : BaseFragment() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: WifiScanResultViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, mViewModelFactory)[WifiScanResultViewModel::class.java]
        mViewModel.registerWifiDisconnect()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_disconnect_wifi_suggesion, container, false)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
            navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        view.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text = getString(R.string.feature_title)
        view.findViewById<View>(R.id.disconnect_now_btn).setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        return view
    }

    override fun onDestroy() {
        mViewModel.unregisterWifiDisconnect()
        super.onDestroy()
    }
}
