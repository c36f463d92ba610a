/*
 * Turns a list of plan entries into pages that each show one device-protection label. Every page
 * shows the entry chosen by a shared arrow index, not its own position. Callers move that index
 * through setArrowPosition, which rebinds every page. The page count still comes from the list
 * size.
 */
package com.zenrivio.billingui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.sdk.billingui.R

class NewPlanDetailsViewPagerAdapter (
    val mContext: Context,
    val data : List<PlanDetailsData>,
    val viewAdjustmentHandler: ViewAdjustmentHandler?,
    private val isAdvancePlusPlanAvailable: Boolean
) : RecyclerView.Adapter<NewPlanDetailsViewPagerAdapter.ViewHolder>() {

    /**
     * Index into data that every bound page reads. It must stay in 0 until data.size, or binding
     * throws an out-of-bounds error.
     */
    private var arrowPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mPlanName: TextView = itemView.findViewById(R.id.planName)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every page shows the entry selected by the arrow position
        val currentData = data[arrowPosition]
        // Lowercasing makes the check ignore case, so a plan named "Basic" or "BASIC" takes the
        // first branch.
        val planName = currentData.plan.planName.lowercase()

        if (planName == "basic") {
            holder.mPlanName.text =
                this.mContext.getString(
                    R.string.basic_protection_devices,
                    currentData.entitledCount
                )
        } else if (isAdvancePlusPlanAvailable) {
            holder.mPlanName.text =
                this.mContext.getString(
                    R.string.advance_plus_protection_devices
                )
        } else {
            holder.mPlanName.text =
                this.mContext.getString(
                    R.string.advance_protection_devices,
                    currentData.entitledCount
                )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_plan_details, parent, false)
        viewAdjustmentHandler?.adjustTextSize(view)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Defaults to the first entry. notifyDataSetChanged rebinds all pages, because each page
     * depends on this shared index.
     */
    fun setArrowPosition(arrowPosition: Int = 0) {
        this.arrowPosition = arrowPosition
        notifyDataSetChanged()
    }
}
