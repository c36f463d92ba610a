/*
 * Fills a RecyclerView with one summary header row followed by one card per scan threat, and each
 * card offers actions that fit its content type. onCreateViewHolder inflates a header layout for
 * view type 1 and a row layout for type 2. onBindViewHolder then fills them, and threat rows go
 * through bindThreatName for the title and bindActionButtons for which action labels show and how
 * they look. The fixed flag updatedUiRequired steers both stages: it picks which set of view ids a
 * row holder binds and which containers and header widgets are visible. No tap acts on a threat
 * here; row taps are forwarded to the OnThreatItemClickListener with an operation type, the threat
 * and its adapter position, and the header's learn-more link navigates through the NavController.
 */
package com.zenrivio.vsm.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.AccessibilityUtils
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.CardView
import com.android.mcafee.widget.ConstraintLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.Category
import com.zenrivio.vsm.fw.scan.model.RISK
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.adapter.cache.AppIconCatcher
import com.zenrivio.vsm.ui.listeners.OnThreatItemClickListener
import com.zenrivio.vsm.ui.model.ThreatOperationType
import com.zenrivio.vsm.ui.utils.Utils

/**
 * The boolean flags are fixed for the adapter's lifetime, so switching layout variant or
 * subscription view takes a new adapter; of the state, only threatList is reassigned in this
 * class, through updateThreatList.
 */
class ThreatsListAdapter constructor(
    val activity: Activity,
    private var threatList: List<BaseThreat>,
    val isStoragePermissionGranted: Boolean,
    private var clickListener: OnThreatItemClickListener,
    private val appIconCatcher: AppIconCatcher?,
    private val appStateManager: AppStateManager,
    private val nav: NavController,
    private val viewAdjustmentHandler: ViewAdjustmentHandler?,
    private val updatedUiRequired: Boolean,
    private val smartScanActiveSub: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}


    /**
     * One extra slot holds the header at position 0, so 3 threats give a count of 4, and an empty
     * threatList still yields one item: the header, which then shows the no-threat state.
     */
    override fun getItemCount(): Int {
        return threatList.size + 1
    }

    /**
     * Type 1 marks the header and 2 a threat row; onCreateViewHolder tests the same literal 1, so
     * the two places must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return if (0 == position) 1 else 2
    }

    /**
     * Dispatches on the holder class rather than on the view type; the lint suppression covers the
     * Resources.getDrawable(id, theme) calls used for the risk indicators.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(itemViewHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemViewHolder !is ThreatItemHeaderViewHolder) {
            // The cast holds because onCreateViewHolder only ever creates these two holder
            // classes.
            val itemViewHolder = itemViewHolder as ThreatItemViewHolder
            // Positions are shifted by one for the header: position 1 reads threatList[0],
            // position 3 reads threatList[2], and the last row sits at position threatList.size.
            val threat = threatList[position - 1]
            threat.apply {
                val riskLevel = riskLevel
                // Every row layout holds both detail containers; exactly one is made visible on
                // each bind, so a recycled holder never shows both.
                if (updatedUiRequired) {
                    itemViewHolder.threatDetailsContainerSmartScan.visibility = View.VISIBLE
                    itemViewHolder.threatDetailsContainerExisting.visibility = View.GONE
                } else {
                    itemViewHolder.threatDetailsContainerExisting.visibility = View.VISIBLE
                    itemViewHolder.threatDetailsContainerSmartScan.visibility = View.GONE
                }

                // Wi-Fi threats get the red Wi-Fi icon in either layout. Other threats get a risk
                // indicator in the updated layout, with HIGH getting the high-risk drawable and
                // any other risk the medium one. In the older layout they get the app's own icon,
                // looked up by threatId.
                if (category == Category.WIFI) {
                    itemViewHolder.threatAPpIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_red_wifiicon)
                } else {
                    if (updatedUiRequired) {
                        if (riskLevel == RISK.HIGH) {
                            itemViewHolder.threatAPpIcon.setImageDrawable(
                                activity.resources.getDrawable(
                                    R.drawable.ic_high_risk_threat_app_indicator,
                                    activity.theme
                                )
                            )
                        } else {
                            itemViewHolder.threatAPpIcon.setImageDrawable(
                                activity.resources.getDrawable(
                                    R.drawable.ic_medium_risk_threat_app_indicator,
                                    activity.theme
                                )
                            )
                        }
                    } else {
                        itemViewHolder.threatAPpIcon.setImageDrawable(
                            Utils().getAppIcon(
                                activity,
                                this@apply.threatId
                            )
                        )
                    }
                }

                // Hides the divider under the final row only. With 3 threats the rows are
                // positions 1 to 3, so position 3 equals threatList.size and loses its separator.
                // The older layout never touches the separator.
                if (updatedUiRequired) {
                    if (position == threatList.size) {
                        itemViewHolder.itemSeparatorView.visibility = View.GONE
                    } else {
                        itemViewHolder.itemSeparatorView.visibility = View.VISIBLE
                    }
                }

                bindThreatName(itemViewHolder, this)
                // Wi-Fi rows show a fixed description string; all other rows show the enum name of
                // threatType as is.
                if (category == Category.WIFI) {
                    itemViewHolder.threatType.text = activity.getString(R.string.risky_wifi_desc)
                } else {
                    itemViewHolder.threatType.text = threatType.name
                }

                // Each listener captures the threat and the bound position with the header offset
                // included, so the threat at index 0 is reported with position 1, and a receiver
                // indexing threatList must subtract one. Setting the listeners on every bind
                // replaces those left on a recycled holder.
                itemViewHolder.threatName.setOnClickListener {
                    clickListener.threatItemClickListener(
                        ThreatOperationType.THREAT_INFO,
                        this@apply,
                        position
                    )
                }
                itemViewHolder.tvUninstallApp.setOnClickListener {
                    clickListener.threatItemClickListener(ThreatOperationType.UNINSTALL_APP,
                        this@apply,
                        position
                    )
                }
                itemViewHolder.tvDisableAPp.setOnClickListener {
                    clickListener.threatItemClickListener(ThreatOperationType.DISABLE_APP,
                        this@apply,
                        position
                    )
                }
                itemViewHolder.tvTrustApp.setOnClickListener {
                    clickListener.threatItemClickListener(ThreatOperationType.TRUST_APP,
                        this@apply,
                        position
                    )
                }
                itemViewHolder.tvDeleteFile.setOnClickListener {
                    clickListener.threatItemClickListener(ThreatOperationType.DELETE_FILE,
                        this@apply,
                        position
                    )
                }
                itemViewHolder.tvKeepFile.setOnClickListener {
                    clickListener.threatItemClickListener(ThreatOperationType.KEEP_FILE,
                        this@apply,
                        position
                    )
                }

                // Must run after the listeners are set. View.setOnClickListener makes a view
                // clickable, and bindActionButtons then sets isClickable to false on the trust or
                // keep button for high-risk threats, so reversing the order would leave those
                // buttons clickable.
                bindActionButtons(itemViewHolder, infectedContentType, riskLevel)
            }
        } else {
            // The header's link is wired on every bind; the view stays in the layout but is hidden
            // in the updated layout.
            itemViewHolder.tvHandlingThreatsInfo.setOnClickListener {
                onLearnMoreClicked()
            }

            val resources = activity.resources
            itemViewHolder.apply {
                // An empty list switches the header to the no-threat state. The analytics event is
                // published each time the header is bound while the list is empty, not once per
                // screen.
                if (threatList.size == 0) {
                    AVScreenAnalytics(
                        eventId = "all_threats_resolved",
                        category = "protection",
                        screenType = "screen",
                        screenName = "all_threats_resolved"
                    ).publish()
                    threatScreenTopIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_no_threat_list_icon)
                    // A finished clean scan picks the clean-scan title, and its second string goes
                    // into the handling-threats view rather than the description view. Otherwise
                    // the generic no-threat title and description are used.
                    if (appStateManager.getCleanScanDone()) {
                        tvThreatListHeaderTitle.text =
                            resources.getString(R.string.threat_list_title_clean_scan)
                        tvHandlingThreatsInfo.text =
                            resources.getString(R.string.threat_list_desc_clean_scan)
                    } else {
                        tvThreatListHeaderTitle.text =
                            resources.getString(R.string.vsm_no_threat_list_header_title)
                        tvThreatListHeaderDesc.text =
                            resources.getString(R.string.vsm_no_threat_list_header_desc)
                    }
                } else {
                    threatScreenTopIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_threat_list_icon)
                    tvThreatListHeaderTitle.text =
                        resources.getString(R.string.threat_results_title)
                    tvThreatListHeaderDesc.text =
                        resources.getString(R.string.vsm_threat_list_header_desc)
                }

                // The updated layout hides all four classic header widgets and shows the count in
                // one of two places, chosen by smartScanActiveSub.
                if (updatedUiRequired) {
                    threatScreenTopIcon.visibility = View.GONE
                    tvThreatListHeaderTitle.visibility = View.GONE
                    tvThreatListHeaderDesc.visibility = View.GONE
                    tvHandlingThreatsInfo.visibility = View.GONE
                    if (smartScanActiveSub) {
                        clThreatResolutionDetails.visibility = View.VISIBLE
                        tvThreatListHeaderThreatCount.visibility = View.GONE
                        // getQuantityString picks the plural form from threatList.size and also
                        // formats the count into it, so 1 threat uses the one-form with 1 filled
                        // in. The resolution description on the next call passes the quantity only
                        // for choosing the form, with no format arguments.
                        tvThreatListHeaderThreatCountActiveSub.text =
                            resources.getQuantityString(
                                R.plurals.smart_scan_threat_found_ext1, threatList.size,
                                threatList.size
                            )
                        tvThreatListHeaderResolutionDesc.text = resources.getQuantityString(
                            R.plurals.smart_scan_threat_desc_ext1,
                            threatList.size,
                        )
                    } else {
                        clThreatResolutionDetails.visibility = View.GONE
                        tvThreatListHeaderThreatCount.visibility = View.VISIBLE
                        // The count string goes through toSpanned so that HTML markup inside the
                        // plural resource renders as styled text.
                        tvThreatListHeaderThreatCount.text = toSpanned(
                            resources.getQuantityString(
                                R.plurals.av_threat_list_total_count, threatList.size,
                                threatList.size
                            )
                        )
                    }
                } else {
                    // The older layout sets each header widget's visibility explicitly, mirroring
                    // the updated branch above.
                    tvThreatListHeaderThreatCount.visibility = View.GONE
                    clThreatResolutionDetails.visibility = View.GONE
                    threatScreenTopIcon.visibility = View.VISIBLE
                    tvThreatListHeaderTitle.visibility = View.VISIBLE
                    tvThreatListHeaderDesc.visibility = View.VISIBLE
                    tvHandlingThreatsInfo.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * NavigationHelper receives both the action id and the destination id of the learn-more
     * screen.
     */
    private fun onLearnMoreClicked() {
        NavigationHelper.navigate(
            nav,
            R.id.action_threatsListFragment_to_handleThreatsLearnMoreFragment,
            R.id.handleThreatsLearnMoreFragment
        )
    }

    /**
     * Flag 0 is Html.FROM_HTML_MODE_LEGACY; this two-argument overload of fromHtml exists from API
     * 24.
     */
    private fun toSpanned(htmlText: String): Spanned {
        return Html.fromHtml(htmlText, 0)
    }

    /**
     * The title source depends on the content type: app threats show infectedObjectName unchanged,
     * file threats reduce that path to its file name with Utils().getFileName, and Wi-Fi threats
     * use a fixed string. The when has no else, so as an expression the compiler requires it to
     * cover every VSMContentType value.
     */
    private fun bindThreatName(itemViewHolder: ThreatItemViewHolder, item: BaseThreat) {
        val name = when (item.infectedContentType) {
            VSMContentType.APP -> item.infectedObjectName
            VSMContentType.FILE -> Utils().getFileName(item.infectedObjectName)
            VSMContentType.WIFI -> activity.getString(R.string.risky_wifi_title)
        }
        itemViewHolder.threatName.text = name
    }

    /**
     * Sets visibility, label, colour, clickability and accessibility text of a row's action
     * buttons. One row holder may be reused for app, file or Wi-Fi threats, so each branch resets
     * what the other branches change.
     */
    private fun bindActionButtons(
        itemViewHolder: ThreatItemViewHolder,
        vsmContentType: VSMContentType,
        risk: RISK
    ) {
        when (vsmContentType) {
            // Restores the labels and the start, top, end and bottom name drawables captured when
            // the holder was built. This undoes the Wi-Fi branch's relabelling and drawable
            // clearing on a recycled holder.
            VSMContentType.APP -> {
                itemViewHolder.apply {
                    tvUninstallApp.visibility = View.VISIBLE
                    tvUninstallApp.text = defaultUninstallText
                    tvTrustApp.text = defaultTrustText
                    threatName.setCompoundDrawablesRelative(
                        defaultNameDrawables[0],
                        defaultNameDrawables[1],
                        defaultNameDrawables[2],
                        defaultNameDrawables[3]
                    )
                    // In the child flow the trust action is hidden, but its colour and
                    // clickability are still set below.
                    tvTrustApp.visibility = if (appStateManager.isChildFlow()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvDeleteFile.visibility = View.GONE
                    tvKeepFile.visibility = View.GONE
                    // A HIGH-risk app gets a greyed, non-clickable trust button, and its
                    // accessibility text switches to the disabled wording; every other risk
                    // restores the normal colour, clickability and wording.
                    when (risk) {
                        RISK.HIGH -> {
                            tvTrustApp.setTextColor(
                                ResourcesCompat.getColor(
                                    activity.resources,
                                    com.android.mcafee.framework.R.color.disabled_trust_btn_text_color,
                                    activity.theme
                                )
                            )
                            tvTrustApp.isClickable = false
                            AccessibilityUtils.setAccessibilityDelegate(
                                tvTrustApp,
                                activity.resources.getString(R.string.vsm_threat_info_ignore_threat_btn_text_disabled)
                            )
                        }
                        else -> {
                            tvTrustApp.setTextColor(
                                ResourcesCompat.getColor(
                                    activity.resources,
                                    com.android.mcafee.framework.R.color.primaryActionTextColor,
                                    activity.theme
                                )
                            )
                            tvTrustApp.isClickable = true
                            AccessibilityUtils.setAccessibilityDelegate(
                                tvTrustApp,
                                activity.resources.getString(R.string.vsm_threat_info_ignore_threat_btn_text)
                            )
                        }
                    }
                }
            }
            // Files never offer app actions. Delete and keep appear only with storage permission,
            // and keep is further hidden in the child flow.
            VSMContentType.FILE -> {
                itemViewHolder.apply {
                    tvUninstallApp.visibility = View.GONE
                    tvTrustApp.visibility = View.GONE
                    if (isStoragePermissionGranted) {
                        //keep file is shown only to parent
                        tvDeleteFile.visibility = View.VISIBLE
                        tvKeepFile.visibility = if (appStateManager.isChildFlow()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        // The keep button's accessibility text follows its actual visibility, so
                        // in the child flow it gets the disabled wording.
                        val keepFileResourceId: Int =
                            if (tvKeepFile.visibility == View.VISIBLE) {
                                R.string.file_threat_keep_file
                            } else {
                                R.string.file_threat_keep_file_disabled
                            }
                        AccessibilityUtils.setAccessibilityDelegate(
                            tvKeepFile,
                            activity.resources.getString(keepFileResourceId)
                        )
                        AccessibilityUtils.setAccessibilityDelegate(
                            tvDeleteFile,
                            activity.resources.getString(R.string.file_threat_delete)
                        )
                    } else {
                        tvKeepFile.visibility = View.GONE
                        tvDeleteFile.visibility = View.GONE
                        AccessibilityUtils.setAccessibilityDelegate(
                            tvKeepFile,
                            activity.resources.getString(R.string.file_threat_keep_file_disabled)
                        )
                        AccessibilityUtils.setAccessibilityDelegate(
                            tvDeleteFile,
                            activity.resources.getString(R.string.file_threat_delete_disabled)
                        )
                    }
                    // Keep-file colour and clickability follow the risk whether or not the button
                    // is visible. The return exits bindActionButtons, and nothing follows it, so
                    // it acts the same as falling through.
                    when (risk) {
                        RISK.HIGH -> {
                            tvKeepFile.setTextColor(
                                ResourcesCompat.getColor(
                                    activity.resources,
                                    com.android.mcafee.framework.R.color.disabled_trust_btn_text_color,
                                    activity.theme
                                )
                            )
                            tvKeepFile.isClickable = false
                            return
                        }
                        else -> {
                            tvKeepFile.setTextColor(
                                ResourcesCompat.getColor(
                                    activity.resources,
                                    com.android.mcafee.framework.R.color.primaryActionTextColor,
                                    activity.theme
                                )
                            )
                            tvKeepFile.isClickable = true
                        }
                    }
                }
            }
            // Wi-Fi rows reuse the uninstall and trust buttons as review and ignore (disconnect
            // wording in the child flow), so their taps still reach the listener as UNINSTALL_APP
            // and TRUST_APP operations. The name's compound drawables are cleared here and
            // restored only by the APP branch.
            VSMContentType.WIFI -> {
                itemViewHolder.apply {
                    tvUninstallApp.visibility = View.VISIBLE
                    tvUninstallApp.text = activity.getString(R.string.risky_wifi_action_review)
                    tvTrustApp.visibility = View.VISIBLE
                    if (appStateManager.isChildFlow()) {
                        tvTrustApp.text =
                            activity.getString(R.string.child_dashboard_wifi_scan_disconnect_text)
                    } else {
                        tvTrustApp.text = activity.getString(R.string.risky_wifi_action_ignore)
                    }
                    tvDeleteFile.visibility = View.GONE
                    tvKeepFile.visibility = View.GONE
                    threatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    // The keep button is hidden, yet it is still greyed and made non-clickable.
                    tvKeepFile.setTextColor(
                        ResourcesCompat.getColor(
                            activity.resources,
                            com.android.mcafee.framework.R.color.disabled_trust_btn_text_color,
                            activity.theme
                        )
                    )
                    tvKeepFile.isClickable = false
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself. When a
     * ViewAdjustmentHandler is given, it adjusts text sizes on every new view before the holder
     * captures any default texts.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val vh: RecyclerView.ViewHolder
        if (1 == viewType) {
            val v = inflater.inflate(
                R.layout.threats_list_fragment_header_container,
                parent, false
            )
            viewAdjustmentHandler?.adjustTextSize(v)
            vh = ThreatItemHeaderViewHolder(v)
        } else {
            val v = inflater.inflate(
                R.layout.threat_list_item,
                parent, false
            )
            viewAdjustmentHandler?.adjustTextSize(v)
            vh = ThreatItemViewHolder(v)
        }
        return vh
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller has to notify
     * it before rows and the header count redraw; positions already captured in listeners keep
     * their old values until rebound.
     */
    fun updateThreatList(threatList: List<BaseThreat>) {
        this.threatList = threatList
    }

    /**
     * Declared inner so that init can read updatedUiRequired. It binds the Ext1 view ids in the
     * updated layout and the original ids otherwise, while the containers and the separator use
     * the same ids in both.
     */
    inner class ThreatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var threatAPpIcon: ImageView
        var threatName: TextView
        var threatType: TextView
        var tvUninstallApp: TextView
        var tvTrustApp: TextView
        var tvDisableAPp: TextView
        var tvDeleteFile: TextView
        var tvKeepFile: TextView
        var tvRiskCategory: TextView
        var threatDetailsContainerExisting: CardView
        var threatDetailsContainerSmartScan: ConstraintLayout
        var itemSeparatorView: View

        init {
            threatAPpIcon = if (updatedUiRequired) {
                itemView.findViewById(R.id.imgThreatTypeIconExt1)
            } else {
                itemView.findViewById(R.id.imgThreatTypeIcon)
            }
            threatName = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvThreatNameExt1)
            } else {
                itemView.findViewById(R.id.tvThreatName)
            }
            threatType = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvThreatTypeExt1)
            } else {
                itemView.findViewById(R.id.tvThreatType)
            }
            tvUninstallApp = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvUninstallAppExt1)
            } else {
                itemView.findViewById(R.id.tvUninstallApp)
            }
            tvTrustApp = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvTrustAppExt1)
            } else {
                itemView.findViewById(R.id.tvTrustApp)
            }
            tvDisableAPp = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvDisableAppExt1)
            } else {
                itemView.findViewById(R.id.tvDisableAPp)
            }
            tvDeleteFile = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvDeleteFileExt1)
            } else {
                itemView.findViewById(R.id.tvDeleteFile)
            }
            tvKeepFile = if (updatedUiRequired) {
                itemView.findViewById(R.id.tvKeepFileExt1)
            } else {
                itemView.findViewById(R.id.tvKeepFile)
            }
            tvRiskCategory = itemView.findViewById(R.id.tvRiskCategory)
            threatDetailsContainerExisting = itemView.findViewById(R.id.cvThreatDetailsContainer)
            threatDetailsContainerSmartScan =
                itemView.findViewById(R.id.clThreatDetailsContainerSmartScan)
            itemSeparatorView = itemView.findViewById(R.id.itemSeparator)
        }

        /**
         * These initializers run after the init block in declaration order, so they read the views
         * it has just found. They keep the layout's original labels and name drawables so
         * bindActionButtons can restore them on recycled holders.
         */
        val defaultUninstallText: CharSequence = tvUninstallApp.text
        val defaultTrustText: CharSequence = tvTrustApp.text
        /**
         * A four-element array ordered start, top, end, bottom, matching the argument order of
         * setCompoundDrawablesRelative.
         */
        val defaultNameDrawables = threatName.compoundDrawablesRelative
    }

    /**
     * Binds a single set of ids whatever the layout flag, and onBindViewHolder decides which of
     * these views are visible.
     */
    inner class ThreatItemHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var threatScreenTopIcon: ImageView
        var tvThreatListHeaderTitle: TextView
        var tvThreatListHeaderDesc: TextView
        var tvHandlingThreatsInfo: TextView
        var tvThreatListHeaderThreatCount: TextView
        var clThreatResolutionDetails: ConstraintLayout
        var tvThreatListHeaderThreatCountActiveSub: TextView
        var tvThreatListHeaderResolutionDesc: TextView

        init {
            threatScreenTopIcon = itemView.findViewById(R.id.threatScreenTopIcon)
            tvThreatListHeaderTitle = itemView.findViewById(R.id.tvThreatListHeaderTitle)
            tvThreatListHeaderDesc = itemView.findViewById(R.id.tvThreatListHeaderDesc)
            tvThreatListHeaderThreatCount =
                itemView.findViewById(R.id.tvThreatListHeaderThreatCount)
            clThreatResolutionDetails = itemView.findViewById(R.id.clThreatResolutionDetails)
            tvThreatListHeaderThreatCountActiveSub =
                itemView.findViewById(R.id.tvThreatListHeaderThreatCountActiveSub)
            tvThreatListHeaderResolutionDesc =
                itemView.findViewById(R.id.tvThreatListHeaderResolutionDesc)
            tvHandlingThreatsInfo = itemView.findViewById(R.id.tvHandlingThreatsInfo)

        }
    }
}
