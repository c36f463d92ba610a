/*
 * Shows scan-found device threats (apps, files and risky Wi-Fi networks) as rows in a
 * RecyclerView, each with action buttons that report the chosen operation and its threat to one
 * shared click listener. Binding goes through onBindViewHolder, which fills the icon and texts,
 * wires every button, then calls bindActionButtons to decide which buttons show, their labels,
 * colours and clickability by content type and risk. Wi-Fi rows reuse the app buttons with other
 * labels and get their icon and subtitle overridden last. Because row views are recycled, every
 * branch resets the state an earlier row of another type may have left behind.
 */
package com.zenrivio.onboarding.scan.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.AccessibilityUtils
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.onboarding.scan.fw.threats.DeviceThreat
import com.zenrivio.onboarding.scan.fw.threats.ThreatRisk
import com.zenrivio.onboarding.scan.ui.listeners.OnThreatItemClickListener
import com.zenrivio.onboarding.scan.ui.model.OnboardThreatOperationType
import com.zenrivio.onboarding.scan.ui.utils.ThreatContentType
import com.zenrivio.onboarding.scan.ui.utils.Utils

/**
 * Holds the current threat list and the child-flow check from mAppStateManager; activity supplies
 * resources, theme and the context for app icons.
 */
class OnboardThreatsListAdapter(
    val mAppStateManager: AppStateManager,
    val activity: Activity,
    private var mThreatList: List<DeviceThreat>,
    private var onThreatItemClickListener: OnThreatItemClickListener
) : RecyclerView.Adapter<OnboardThreatsListAdapter.ThreatItemViewHolder>() {

    /**
     * Inflates one row without attaching it to parent, since the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreatItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ThreatItemViewHolder(
            inflater.inflate(com.zenrivio.onboarding.scan.R.layout.onboard_threatlist_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mThreatList.size
    }

    override fun onBindViewHolder(itemViewHolder: ThreatItemViewHolder, position: Int) {
        // The icon is looked up by threatId through Utils, and for a Wi-Fi row it is replaced
        // further down.
        val item = mThreatList[position]
        val icon = Utils().getAppIcon(activity, item.threatId)
        itemViewHolder.threatAPpIcon.setImageDrawable(icon)

        bindThreatName(itemViewHolder, item)

        itemViewHolder.threatType.text = item.type
        // Tapping the title asks for threat details; every listener below hands the same item to
        // onThreatItemClickListener with a different operation type, and the receiver tells rows
        // apart by item.threatContentType.
        itemViewHolder.threatName.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.THREAT_INFO, item)
        }

        // On a Wi-Fi row this button is relabelled as the review action, yet its tap still reports
        // UNINSTALL_APP.
        itemViewHolder.tvUninstallApp.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.UNINSTALL_APP, item)
        }

        itemViewHolder.tvDisableAPp.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.DISABLE_APP, item)
        }

        // On a Wi-Fi row this button reads ignore or disconnect, yet its tap still reports
        // TRUST_APP.
        itemViewHolder.tvTrustApp.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.TRUST_APP, item)
        }

        itemViewHolder.tvDeleteFile.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.DELETE_FILE, item)
        }

        itemViewHolder.tvKeepFile.setOnClickListener {
            onThreatItemClickListener.threatItemClickListener(OnboardThreatOperationType.KEEP_FILE, item)
        }
        // Must run after the setOnClickListener calls, because setting a listener makes a view
        // clickable again and would undo the isClickable = false applied here for high-risk rows.
        bindActionButtons(itemViewHolder, item.threatContentType, item.risk)
        // Wi-Fi overrides come last so they win over the app icon and the type text set above;
        // clearing the title's compound drawables removes any drawn by an earlier row.
        if (ThreatContentType.WIFI.toString() == item.threatContentType) {
            FS.Resources_setImageResource(itemViewHolder.threatAPpIcon, R.drawable.ic_red_wifiicon)
            itemViewHolder.threatType.text =
                activity.resources.getString(com.zenrivio.onboarding.scan.R.string.risky_wifi_desc)
            itemViewHolder.threatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Only swaps the list reference; getItemCount and onBindViewHolder read the new list on their
     * next call.
     */
    fun updateThreatList(threatList: List<DeviceThreat>) {
        this.mThreatList = threatList
    }

    private fun bindThreatName(itemViewHolder: ThreatItemViewHolder, item: DeviceThreat) {
        // Apps show their name as is, files show only the name Utils extracts from item.name,
        // Wi-Fi shows a fixed title, and any other type gives an empty title.
        val threat: String = when (item.threatContentType) {
            ThreatContentType.APP.toString() -> {
                item.name
            }
            ThreatContentType.FILE.toString() -> {
                Utils().getFileName(item.name)
            }
            ThreatContentType.WIFI.toString() -> {
                activity.resources.getString(com.zenrivio.onboarding.scan.R.string.risky_wifi_title)
            }
            else -> {
                ""
            }
        }
        itemViewHolder.threatName.text = threat
    }

    /**
     * Chooses buttons by content type: APP shows uninstall and trust, FILE shows delete and keep,
     * WIFI shows the uninstall and trust views under Wi-Fi labels; delete and keep are hidden for
     * apps and Wi-Fi, uninstall and trust for files.
     */
    private fun bindActionButtons(
        itemViewHolder: ThreatItemViewHolder,
        vsmContentType: String,
        risk: ThreatRisk
    ) {
        when (vsmContentType) {
            ThreatContentType.APP.toString() -> {
                itemViewHolder.tvUninstallApp.visibility = View.VISIBLE
                // In the child flow the trust action is hidden, though its colour and clickability
                // are still set below.
                itemViewHolder.tvTrustApp.visibility =
                    if (mAppStateManager.isChildFlow()) View.GONE else View.VISIBLE
                itemViewHolder.tvDeleteFile.visibility = View.GONE
                itemViewHolder.tvKeepFile.visibility = View.GONE
                // Recycled Wi-Fi rows may still hold their own labels on these two buttons.
                itemViewHolder.tvUninstallApp.text =
                    activity.resources.getString(com.zenrivio.onboarding.scan.R.string.uninstall)
                itemViewHolder.tvTrustApp.text =
                    activity.resources.getString(com.zenrivio.onboarding.scan.R.string.handle_threats_trust_app_title)

                // A HIGH risk app gets a greyed, unclickable trust button with the disabled
                // accessibility text; any other risk restores the active colour, clickability and
                // normal text, which a recycled high-risk row would otherwise keep.
                when (risk) {
                    ThreatRisk.HIGH -> {
                        itemViewHolder.tvTrustApp.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.disabled_trust_btn_text_color,
                                activity.theme
                            )
                        )
                        itemViewHolder.tvTrustApp.isClickable = false
                        AccessibilityUtils.setAccessibilityDelegate(itemViewHolder.tvTrustApp,
                            activity.resources.getString(com.zenrivio.onboarding.scan.R.string.handle_threats_trust_app_title_disabled))
                    }
                    else -> {
                        itemViewHolder.tvTrustApp.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.primaryActionTextColor,
                                activity.theme
                            )
                        )
                        itemViewHolder.tvTrustApp.isClickable = true
                        AccessibilityUtils.setAccessibilityDelegate(itemViewHolder.tvTrustApp,
                            activity.resources.getString(com.zenrivio.onboarding.scan.R.string.handle_threats_trust_app_title))
                    }
                }
            }
            ThreatContentType.FILE.toString() -> {
                itemViewHolder.tvUninstallApp.visibility = View.GONE
                itemViewHolder.tvTrustApp.visibility = View.GONE
                itemViewHolder.tvDeleteFile.visibility = View.VISIBLE
                // As for apps, the child flow hides the keep action.
                itemViewHolder.tvKeepFile.visibility =
                    if (mAppStateManager.isChildFlow()) View.GONE else View.VISIBLE

                // Same rule as the app trust button: HIGH risk greys out and locks keep file,
                // every other risk re-enables it.
                when (risk) {
                    ThreatRisk.HIGH -> {
                        itemViewHolder.tvKeepFile.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.disabled_trust_btn_text_color,
                                activity.theme
                            )
                        )
                        itemViewHolder.tvKeepFile.isClickable = false
                        AccessibilityUtils.setAccessibilityDelegate(itemViewHolder.tvKeepFile,
                            activity.resources.getString(com.zenrivio.onboarding.scan.R.string.file_threat_keep_file_disabled))
                    }
                    else -> {
                        itemViewHolder.tvKeepFile.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.primaryActionTextColor,
                                activity.theme
                            )
                        )
                        itemViewHolder.tvKeepFile.isClickable = true
                        AccessibilityUtils.setAccessibilityDelegate(itemViewHolder.tvKeepFile,
                            activity.resources.getString(com.zenrivio.onboarding.scan.R.string.file_threat_keep_file))
                    }
                }
            }
            ThreatContentType.WIFI.toString() -> {
                itemViewHolder.tvUninstallApp.visibility = View.VISIBLE
                itemViewHolder.tvTrustApp.visibility = View.VISIBLE
                itemViewHolder.tvDeleteFile.visibility = View.GONE
                itemViewHolder.tvKeepFile.visibility = View.GONE
                // Colour and clickability are reset here because a recycled high-risk app row may
                // have left the trust view grey and unclickable.
                itemViewHolder.tvTrustApp.setTextColor(
                    ResourcesCompat.getColor(
                        activity.resources,
                        R.color.primaryActionTextColor,
                        activity.theme
                    )
                )
                itemViewHolder.tvTrustApp.isClickable = true

                itemViewHolder.tvUninstallApp.text =
                    activity.resources.getString(com.zenrivio.onboarding.scan.R.string.onboarding_wifi_scan_review_text)
                // The child flow offers disconnect in place of ignore on the second Wi-Fi button.
                if (mAppStateManager.isChildFlow()) {
                    itemViewHolder.tvTrustApp.text =
                        activity.resources.getString(com.zenrivio.onboarding.scan.R.string.child_onboarding_wifi_scan_disconnect_text)
                } else {
                    itemViewHolder.tvTrustApp.text =
                        activity.resources.getString(com.zenrivio.onboarding.scan.R.string.onboarding_wifi_scan_ignore_text)
                }
                // The accessibility text is read back from the label just set, so it follows the
                // child or non-child choice.
                AccessibilityUtils.setAccessibilityDelegate(itemViewHolder.tvTrustApp, itemViewHolder.tvTrustApp.text.toString())

            }
        }
    }

    /**
     * Caches the row's views once per inflation so binding avoids repeated findViewById lookups;
     * tvDisableAPp gets a listener in onBindViewHolder, but its visibility is never set here.
     */
    inner class ThreatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var threatAPpIcon: ImageView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.imgThreatTypeIcon)
        var threatName: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvThreatName)
        var threatType: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvThreatType)
        var tvUninstallApp: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvUninstallApp)
        var tvTrustApp: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvTrustApp)
        var tvDisableAPp: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvDisableAPp)
        var tvDeleteFile: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvDeleteFile)
        var tvKeepFile: TextView = itemView.findViewById(com.zenrivio.onboarding.scan.R.id.tvKeepFile)
    }
}
