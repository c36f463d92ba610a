package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.vsm.ui.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The user chose to handle the threats later: tells how many stay on the device, that the
 * dashboard keeps reminding of them, and leads back there or back to the list.
 */
class HandleThreatsLaterFragment : BaseFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mConfigManager: ConfigManager
    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mProductSettings: ProductSettings
    @Inject
    lateinit var mSplitConfigManager: SplitConfigManager
    @Inject
    lateinit var mSubscription: Subscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.handle_threats_later_fragment, container, false)
        val count = mAppStateManager.vsmTotalThreatCount
        view.findViewById<TextView>(R.id.handleLaterTitle).text =
            resources.getQuantityString(R.plurals.vsm_threats_left_title, count, count)
        view.findViewById<TextView>(R.id.handleLaterDesc).text = getString(R.string.vsm_threats_later_desc)
        view.findViewById<MaterialButton>(R.id.btnHandleLaterDashboard).setOnClickListener {
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
            findNavController().navigate(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT"), navOptions)
        }
        view.findViewById<MaterialButton>(R.id.btnHandleLaterResolveNow).setOnClickListener {
            findNavController().popBackStack()
        }
        return view
    }
}
