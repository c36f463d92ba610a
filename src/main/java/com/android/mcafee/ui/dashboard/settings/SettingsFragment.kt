/*
 * Hosts the settings list. After dependency injection, onCreate builds the SettingsViewModel;
 * onCreateView then fills a SettingItemsListAdapter from that view model, and the fragment acts as
 * the adapter's click listener. Taps are routed by settingCardId to the account, about-us or
 * troubleshoot screen through the navigation controller. onResume marks the app flow as SETTINGS,
 * and onStop records a screen-load start time for analytics.
 */
package com.android.mcafee.ui.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.analytics.SettingScreenAnalytics
import com.android.mcafee.flow.FlowState
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.SettingItemsListAdapter.OnSettingItemListener
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.RelativeLayout
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * settings list page
 */
class SettingsFragment : BaseFragment(), OnSettingItemListener {
    @Inject
    lateinit var flowStateManager: FlowStateManager

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    private lateinit var settingPageContainer: LinearLayout
    private lateinit var progressContainer: RelativeLayout
    private lateinit var mSettingsViewModel: SettingsViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // Injection has to run first because viewModelFactory is an injected lateinit field, and
       // reading it before injection would throw.
       AndroidSupportInjection.inject(this)
        mSettingsViewModel =
            ViewModelProvider(this, viewModelFactory).get(
                SettingsViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.settings_fragment, container, false)
        // The analytics event is published on each onCreateView call, so it fires again whenever
        // the fragment's view is rebuilt.
        SettingScreenAnalytics(
            "security", "protection", null, 0, "settings_list", null,
            "list", "settings_list", "parental_controls"
        ).publish()
        // initViews reads mSettingsViewModel, so it depends on onCreate having already run, which
        // the fragment lifecycle ensures.
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        settingPageContainer = view.findViewById(R.id.setting_page_container)
        progressContainer = view.findViewById(R.id.progress_container)
        val rv = view.findViewById<RecyclerView>(R.id.settings_List)
        rv?.layoutManager = LinearLayoutManager(activity)
        val settingItemListAdapter = SettingItemsListAdapter(this)
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size.
        rv.setHasFixedSize(true)
        rv.adapter = settingItemListAdapter
        // getSettingsData builds a fresh list on every call, so each new view gets its own copy of
        // the items.
        settingItemListAdapter.setServicesListItems(mSettingsViewModel.getSettingsData())
    }

    override fun onResume() {
        super.onResume()
        flowStateManager.setFlowState(FlowState.SETTINGS)
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun settingItemClick(cardItem: SettingDataModel) {
        try {
            // The ids are SettingsViewModel constants; any id that matches none of them falls
            // through to the about-us action.
            when (cardItem.settingCardId) {
                SettingsViewModel.MY_ACCOUNT_ID -> {
                    findNavController().navigate(NavigationUri.URI_MY_ACCOUNT_SCREEN.uri)
                }
                SettingsViewModel.ABOUT_US_ITEM_ID -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_aboutUsFragment)
                }
                SettingsViewModel.TROUBLESHOOT_ITEM_ID -> {
                    // Unlike the other branches, troubleshoot goes through NavigationHelper and
                    // passes both the action id and the destination id.
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_settingsFragment_to_troubleshootFragment,
                        R.id.troubleshootFragment
                    )
                }
                else -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_aboutUsFragment)
                }
            }
        } catch (exception: Exception) {
        }
    }

}
