package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.features.Feature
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
 * Shown once every threat of the list is resolved: the threat count is cleared and the user goes
 * home, or on to the email breach check when email monitoring is shown.
 */
class ResolveAllThreatSuccessFragment : BaseFragment() {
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
        mAppStateManager.vsmTotalThreatCount = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.resolve_all_threat_success_fragment, container, false)
        val identity = mFeatureManager.isFeatureVisible(Feature.EMAIL_MONITORING)
        view.findViewById<TextView>(R.id.resolveAllTitle).text = getString(R.string.vsm_threats_resolved_title)
        view.findViewById<MaterialButton>(R.id.btnResolveAllDone).apply {
            text = getString(if (identity) R.string.vsm_check_email_breaches else R.string.vsm_go_to_dashboard)
            setOnClickListener {
                val navOptions = NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
                val uri = if (identity) NavigationUri.URI_DWS_FEATURE_INTRO.getUri("DEFAULT")
                else NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT")
                findNavController().navigate(uri, navOptions)
            }
        }
        return view
    }
}
