package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.adapter.VSMSettingsAdapter
import com.zenrivio.vsm.ui.databinding.VsmSettingsFragmentBinding
import com.zenrivio.vsm.ui.model.VSMSettingsModel
import com.zenrivio.vsm.ui.viewmodel.VSMSettingsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The virus scan's settings: storage permission, trusted apps, the scheduled scan, scanning only
 * new files and sending flagged apps. Tapping a row opens its screen.
 */
class VSMSettingFragment : BaseFragment(), VSMSettingsAdapter.OnVSMSettingItemListener {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mConfigManager: ConfigManager
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mSplitConfigManager: SplitConfigManager

    private lateinit var binding: VsmSettingsFragmentBinding
    private lateinit var viewModel: VSMSettingsViewModel
    private lateinit var adapter: VSMSettingsAdapter
    private var caveBountyEnabledOriginal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(VSMSettingsViewModel::class.java)
        viewModel.initialize()
        caveBountyEnabledOriginal = viewModel.isCaveBountyEnabled()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VsmSettingsFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.root.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.screenTitle.text = getString(R.string.vsm_settings_title)
        adapter = VSMSettingsAdapter(requireContext(), this, viewModel.isStoragePermissionEnabled(), getViewAdjustmentHandler())
        binding.vsmSettingsList.layoutManager = LinearLayoutManager(requireContext())
        binding.vsmSettingsList.adapter = adapter
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The permission may have changed in the system settings meanwhile.
        adapter.isStoragePermissionEnabled = viewModel.isStoragePermissionEnabled()
        viewModel.previousVsmStoragePermission()
        val items = viewModel.getVSMSettingsItemsData()
        items.filter { it.vsmSettingId == VSMSettingsViewModel.VSM_SCHEDULE_SCAN_ITEM }
            .forEach { it.isEnabled = viewModel.isOSSScanEnabled() }
        adapter.setIdentitySettingsListItems(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.checkCaveBountyStateChange(caveBountyEnabledOriginal)
        viewModel.unRegister()
    }

    override fun vsmSettingItemClick(item: VSMSettingsModel) {
        when (item.vsmSettingId) {
            VSMSettingsViewModel.VSM_STORAGE_PERMISSION -> NavigationHelper.navigate(findNavController(),
                R.id.action_vsmSettingFragment_to_storagePermissionSetupFragment, R.id.storagePermissionSetupFragment)
            VSMSettingsViewModel.VSM_TRUSTED_LIST_ITEM -> NavigationHelper.navigate(findNavController(),
                R.id.action_vsmSettingFragment_to_trustedListFragment, R.id.trustedListFragment)
            VSMSettingsViewModel.VSM_SCHEDULE_SCAN_ITEM -> NavigationHelper.navigate(findNavController(),
                R.id.action_vsmSettingFragment_to_scheduleScanSettingFragment, R.id.scheduleScanSettingFragment)
        }
    }
}
