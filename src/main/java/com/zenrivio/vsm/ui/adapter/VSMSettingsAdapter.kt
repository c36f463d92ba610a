/*
 * Renders the settings list. Each VSMSettingsModel's viewType picks a header row (0) or a setting
 * row (any other value), and its vsmSettingId picks how that row looks and behaves. Data arrives
 * through setIdentitySettingsListItems, which replaces the whole list and redraws it. Rows with
 * ids 1, 2 and 3 pass taps to the OnVSMSettingItemListener. Ids 4 and 5 are on/off switches that
 * flip a stored flag themselves, through VSMModuleStateManagerImpl or the injected
 * AppStateManager.
 */
package com.zenrivio.vsm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.databinding.VsmSettingItemBinding
import com.zenrivio.vsm.ui.model.VSMSettingsModel
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import unnamed.PPSAnimationUtil
import javax.inject.Inject

/**
 * isStoragePermissionEnabled is only read while binding the id 1 row, so a new value shows once
 * that row is bound again.
 */
class VSMSettingsAdapter(
    var context: Context,
    private val onVSMSettingItemListener: OnVSMSettingItemListener,
    var isStoragePermissionEnabled: Boolean = false, private val mViewAdjustmentHandler : ViewAdjustmentHandler?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setIdentitySettingsListItems is called.
     */
    private var settingItems: List<VSMSettingsModel> = listOf()
    @Inject
    lateinit var mAppStateManager: AppStateManager


    /**
     * Must run before any id 5 row is bound, since that branch reads mAppStateManager; the cast
     * throws if the application object does not implement VSMUIComponentProvider.
     */
    init {
        (context.applicationContext as VSMUIComponentProvider).getVSMUIComponent().inject(this)
    }

    /**
     * Receives the model of a tapped row; it is never called for ids 4 and 5, whose switches act
     * on their own.
     */
    interface OnVSMSettingItemListener {
        fun vsmSettingItemClick(item: VSMSettingsModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only viewType 0 gets the header layout; every other value, not just 1, gets the setting
        // layout, which matches the header/item split in onBindViewHolder.
        return if (viewType == 0) {
            val view = inflater.inflate(com.zenrivio.vsm.ui.R.layout.vsm_item_header_view, parent, false)
            mViewAdjustmentHandler?.adjustTextSize(view)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(com.zenrivio.vsm.ui.R.layout.vsm_setting_item, parent, false)
            mViewAdjustmentHandler?.adjustTextSize(view)
            ItemViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return settingItems[position].viewType
    }

    override fun getItemCount(): Int {
        return settingItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val settingItem = settingItems[position]
        if (settingItem.viewType == 0) {
            val viewHolder = holder as HeaderViewHolder
            // The header text is hidden for every header row, so header rows show only their
            // container.
            viewHolder.itemHeader.visibility = View.GONE
        } else {
            val viewHolder = holder as ItemViewHolder
            viewHolder.itemBinding.itemModel = settingItem
            // These resets run before the id-specific branch because holders are recycled: without
            // them a row could keep a switch, listener, clickability or grey title left over from
            // a different setting. Ids outside 1 to 5 end up with just these defaults.
            viewHolder.itemBinding.vsmFileScanOnOffSwitch.visibility = View.GONE
            viewHolder.itemBinding.vsmFileScanOnOffSwitch.setOnClickListener(null)
            viewHolder.itemBinding.itemDesc.visibility = View.VISIBLE
            viewHolder.itemBinding.itemTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.primaryTextColor, context.theme))
            viewHolder.itemView.setOnClickListener(null)
            viewHolder.itemView.isClickable = false

            when (settingItem.vsmSettingId) {
                1 -> {
                    viewHolder.itemBinding.imgCardArrowIcon.visibility = View.GONE
                    viewHolder.itemBinding.itemDesc.visibility = View.VISIBLE
                    // With permission, the row shows the granted text and hides Allow; without it,
                    // the row shows the needed text and an Allow button that reports this item to
                    // the listener.
                    if (isStoragePermissionEnabled) {
                        viewHolder.itemBinding.itemDesc.text = context.getString(com.zenrivio.vsm.ui.R.string.vsm_setting_granted_text)
                        viewHolder.itemBinding.tvAllow.visibility = View.GONE
                    } else {
                        viewHolder.itemBinding.tvAllow.visibility = View.VISIBLE
                        viewHolder.itemBinding.itemDesc.text = context.getString(com.zenrivio.vsm.ui.R.string.vsm_setting_needed_text)
                        viewHolder.itemBinding.tvAllow.setOnClickListener {
                            onAllowClicked(settingItem, it)
                        }
                    }
                }
                2 -> {
                    viewHolder.itemBinding.tvAllow.visibility = View.GONE
                    viewHolder.itemBinding.imgCardArrowIcon.visibility = View.VISIBLE
                    // A title-only row with an arrow, where the whole row is the tap target.
                    viewHolder.itemBinding.itemDesc.visibility = View.GONE
                    viewHolder.itemView.setOnClickListener {
                        onSettingItemClicked(settingItem, it)
                    }
                }

                3 -> {
                    viewHolder.itemBinding.tvAllow.visibility = View.GONE
                    viewHolder.itemBinding.imgCardArrowIcon.visibility = View.VISIBLE
                    viewHolder.itemBinding.itemDesc.text = settingItem.vsmSettingDesc

                    // A disabled item is drawn in the hint color, and its taps are dropped by
                    // onEnabledItemClicked, but the row keeps its click listener.
                    if (settingItem.isEnabled) {
                        viewHolder.itemBinding.itemTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.primaryTextColor, context.theme))
                    } else {
                        viewHolder.itemBinding.itemTitle.setTextColor(ResourcesCompat.getColor(context.resources, R.color.normalTextHintColor, context.theme))
                    }

                    viewHolder.itemView.setOnClickListener {
                        onEnabledItemClicked(settingItem, it)
                    }
                }

                4 -> {
                    viewHolder.itemBinding.imgCardArrowIcon.visibility = View.GONE
                    viewHolder.itemBinding.tvAllow.visibility = View.GONE
                    viewHolder.itemBinding.itemDesc.text = settingItem.vsmSettingDesc
                    val vsmFileScanSwitch: LottieAnimationView = viewHolder.itemBinding.vsmFileScanOnOffSwitch
                    vsmFileScanSwitch.visibility = View.VISIBLE
                    val vsmModuleStateManager = VSMModuleStateManagerImpl(context)
                    // The idle animation follows the stored flag and the text direction of the
                    // title: for example, flag true with a left-to-right title picks
                    // toggle_on_idle, and flag false with a right-to-left title picks
                    // toggle_off_idle_ar.
                    var status = if (vsmModuleStateManager.isLastFileScanTimeEnabled())
                        if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_on_idle_ar else R.raw.toggle_on_idle
                    else if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_off_idle_ar else R.raw.toggle_off_idle
                    PPSAnimationUtil.startAnimation(vsmFileScanSwitch, status, 0, 1.0f, null)

                    vsmFileScanSwitch.setOnClickListener {
                        // The tap animation is picked from the flag before it flips, so the on
                        // state plays toggle_off and the off state plays toggle_on; the flag is
                        // then set to the opposite value.
                        status = if (vsmModuleStateManager.isLastFileScanTimeEnabled()) if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_off_ar else R.raw.toggle_off else if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_on_ar else R.raw.toggle_on
                        PPSAnimationUtil.startAnimation(vsmFileScanSwitch, status, 0, 4.0f, null)
                        if (VSMModuleStateManagerImpl(context).isLastFileScanTimeEnabled()) {
                            vsmModuleStateManager.setLastFileScanTimeEnabled(false)
                        } else {
                            vsmModuleStateManager.setLastFileScanTimeEnabled(true)
                        }
                    }

                }
                5 -> {
                    viewHolder.itemBinding.imgCardArrowIcon.visibility = View.GONE
                    viewHolder.itemBinding.tvAllow.visibility = View.GONE
                    viewHolder.itemBinding.itemDesc.text = settingItem.vsmSettingDesc
                    val vsmFileScanSwitch: LottieAnimationView = viewHolder.itemBinding.vsmFileScanOnOffSwitch
                    vsmFileScanSwitch.visibility = View.VISIBLE

                    // Same switch pattern as id 4, but the flag is isCaveBountyEnabledByUser in
                    // AppStateManager.
                    var status = if (mAppStateManager.isCaveBountyEnabledByUser)
                        if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_on_idle_ar else R.raw.toggle_on_idle
                    else if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_off_idle_ar else R.raw.toggle_off_idle
                    PPSAnimationUtil.startAnimation(vsmFileScanSwitch, status, 0, 1.0f, null)

                    vsmFileScanSwitch.setOnClickListener {
                        status = if (mAppStateManager.isCaveBountyEnabledByUser) if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_off_ar else R.raw.toggle_off else if (CommonPhoneUtils.isRTL(settingItem.vsmSettingTitle)) R.raw.toggle_on_ar else R.raw.toggle_on
                        PPSAnimationUtil.startAnimation(vsmFileScanSwitch, status, 0, 4.0f, null)
                        // Writes the negation of the value just read, so each tap flips the flag
                        // once, after its animation has started.
                        mAppStateManager.setCaveBountyEnabledByUser(!mAppStateManager.isCaveBountyEnabledByUser)
                    }
                }
            }
        }
    }

    private fun onSettingItemClicked(settingItem: VSMSettingsModel, view: View) {
        onVSMSettingItemListener.vsmSettingItemClick(settingItem)
    }

    /**
     * Taps on a disabled id 3 row are ignored here rather than by removing the listener.
     */
    private fun onEnabledItemClicked(settingItem: VSMSettingsModel, view: View) {
        if (settingItem.isEnabled) {
            onVSMSettingItemListener.vsmSettingItemClick(settingItem)
        }
    }

    private fun onAllowClicked(settingItem: VSMSettingsModel, view: View) {
        onVSMSettingItemListener.vsmSettingItemClick(settingItem)

    }

    /**
     * Replaces the list reference and redraws every row; there is no per-item diffing, so every
     * visible row is bound again.
     */
    fun setIdentitySettingsListItems(vsmSettingItems: List<VSMSettingsModel>) {
        this.settingItems = vsmSettingItems
        notifyDataSetChanged()
    }

    /**
     * Uses data binding; onBindViewHolder sets itemModel and changes the per-id views through this
     * binding.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBinding = VsmSettingItemBinding.bind(itemView)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemHeader: TextView = itemView.findViewById(com.zenrivio.vsm.ui.R.id.itemHeader)
        var itemHeaderContainer: LinearLayout = itemView.findViewById(com.zenrivio.vsm.ui.R.id.itemHeaderContainer)
    }
}
