/*
 * Shows a list of benefit entries in a RecyclerView. Each row is inflated from item_benefits, may
 * have its text sizes adjusted by the optional handler, and is then bound to the entry at its
 * position. The row count comes straight from the list, so every position passed to binding is a
 * valid index. An empty list shows no rows.
 */
package com.android.mcafee.activation.onboarding.b.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.activation.onboarding.b.data.BenefitData
import com.android.mcafee.framework.R
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView

class BenefitsAdapter(
    private val data: List<BenefitData> = arrayListOf(),
    private val mViewAdjustmentHandler: ViewAdjustmentHandler?
) : RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>() {

    inner class BenefitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortDesc: TextView = itemView.findViewById(com.android.mcafee.activation.R.id.sortDesc)
        val icon: ImageView = itemView.findViewById(com.android.mcafee.activation.R.id.icon)
    }

    override fun onBindViewHolder(holder: BenefitsViewHolder, position: Int) {
        val benefitItem = data[position]
        holder.sortDesc.text = benefitItem.sortDesc
        holder.icon.setImageResource(R.drawable.ic_wifi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.android.mcafee.activation.R.layout.item_benefits, parent, false)
        // Adjustment runs once per inflated row rather than once per bind, so recycled rows keep
        // it; a null handler leaves the layout's default sizes.
        if (mViewAdjustmentHandler != null) {
            mViewAdjustmentHandler.adjustTextSize(view)
        }
        return BenefitsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
