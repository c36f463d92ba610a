/*
 * Shows a compare-plans list built from ComparePlanData, with a layout chosen for each row from
 * that entry's viewType. Feature rows show a title with a green success or red failure icon.
 * Explore rows pass taps to the onExploreFeatureClick callback. Binding always indexes the current
 * data list, so setPlanData swaps that list and refreshes every row, and setPlan also triggers a
 * full refresh. Text sizes, and margins for the explore row, are adjusted only when a
 * ViewAdjustmentHandler is given.
 */
package com.zenrivio.billingui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.fragment.SubscriptionFragment
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.ItemComparePlanExploreFeatureBinding

class PlansAdapter(
    var data: List<ComparePlanData>,
    val onExploreFeatureClick: () -> Unit,
    val onPlanSelected: SubscriptionFragment.OnPlanSelectedListener,
    val viewAdjustmentHandler: ViewAdjustmentHandler?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as ADVANCED_PLAN and is replaced through setPlan.
     */
    private var plan = ADVANCED_PLAN

    override fun getItemCount(): Int = data.size

    /**
     * Returning the entry's own viewType lets onCreateViewHolder pick the matching layout: 1 for a
     * feature row, 5 for the explore row.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (data[position].viewType) {
            // Each cast matches the holder class that onCreateViewHolder builds for the same
            // viewType.
            VIEW_TYPE_FEATURE -> (holder as FeatureViewHolder).bind(position)
            VIEW_TYPE_EXPLORE_FEATURE -> (holder as ExploreFeatureViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than VIEW_TYPE_FEATURE, not just VIEW_TYPE_EXPLORE_FEATURE, gets the
        // explore-feature layout and holder.
        return if (viewType == VIEW_TYPE_FEATURE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_features, parent, false)
            viewAdjustmentHandler?.adjustTextSize(view)
            FeatureViewHolder(view)
        } else {
            // The binding is inflated from the parent's context without passing the parent itself,
            // unlike the feature layout above.
            val binding = ItemComparePlanExploreFeatureBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            val root:LinearLayout = binding.root
            viewAdjustmentHandler?.let { viewHandler ->
                viewHandler.adjustTextSize(root)
                // The explore row's container gets its margins and padding adjusted with
                // dimen_10dp as the unit margin.
                viewHandler.adjustMarginAndPadding(
                    binding.planExploreFeatureParent,
                    unitMargin = com.android.mcafee.framework.R.dimen.dimen_10dp
                )
            }
            ExploreFeatureViewHolder(root)
        }
    }

    /**
     * Stores one of the plan constants and rebinds every row, even though the list itself has not
     * changed.
     */
    fun setPlan(plan: Int) {
        this.plan = plan
        notifyDataSetChanged()
    }

    fun setPlanData(
        updatedData: List<ComparePlanData>,
    ) {
        data = updatedData
        // Every row is refreshed, since the new list may differ in size and content.
        notifyDataSetChanged()
    }

    inner class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.txt_feature_title)
        private val availableIcon: ImageView = itemView.findViewById(R.id.img_feature_available)

        fun bind(position: Int) {
            title.text = data[position].title
            if(data[position].displayImage) {
                availableIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_success_green)
            } else {
                availableIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_failure_red)
            }
        }
    }

    inner class ExploreFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // The click listener is set again on every bind, replacing the one on the recycled
            // view. The callback receives no row information.
            itemView.setOnClickListener {
                onExploreFeatureClick()
            }
        }
    }

    /**
     * The VIEW_TYPE values are matched against ComparePlanData.viewType, while BASIC_PLAN and
     * ADVANCED_PLAN are values for setPlan.
     */
    companion object {
        const val VIEW_TYPE_FEATURE = 1
        const val VIEW_TYPE_EXPLORE_FEATURE = 5
        const val BASIC_PLAN = 6
        const val ADVANCED_PLAN = 7
    }
}
