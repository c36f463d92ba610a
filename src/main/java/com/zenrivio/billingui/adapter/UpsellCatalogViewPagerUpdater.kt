/*
 * Pages through upsell plans, each page showing a plan's name, price, a radio button and its own
 * nested feature list. currentItem marks the selected page: binding checks its radio button and
 * gives it a blue rounded background, while the other pages get gray. onCreateViewHolder sets up
 * each nested list once and stores the context. onBindViewHolder then attaches a new
 * UpsellPlanAdapter on every bind. Changing currentItem does not notify, so callers must trigger a
 * rebind themselves.
 */
package com.zenrivio.billingui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.widget.RelativeLayout
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.data.UpsellPlan

class UpsellCatalogViewPagerUpdater(
    val data: List<UpsellPlan>,
    val onPlanSelectedListener: (UpsellPlan) -> Unit
) : RecyclerView.Adapter<UpsellCatalogViewPagerUpdater.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: RelativeLayout = itemView as RelativeLayout
        val tvPlanName: TextView = itemView.findViewById(com.zenrivio.sdk.billingui.R.id.text_plan_name)
        val tvPlanPrice: TextView = itemView.findViewById(com.zenrivio.sdk.billingui.R.id.text_plan_price)
        val rbSelected: RadioButton = itemView.findViewById(com.zenrivio.sdk.billingui.R.id.rb_plan)
        val featuresRecyclerView: RecyclerView = itemView.findViewById(com.zenrivio.sdk.billingui.R.id.rv_catalog_plan)
    }

    /**
     * Set in onCreateViewHolder. Binding only checks it for null before choosing a background, so
     * a bind before any holder is created leaves the background unchanged.
     */
    private var context: Context? = null
    /**
     * Index of the selected page, 0 by default.
     */
    var currentItem: Int = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        McLog.d(
            "ADAPTER",
            "onBIndVewHolder position=" + position + " currentItem=" + currentItem
        )

        val plan = data[position]
        holder.tvPlanName.text = plan.name
        holder.tvPlanPrice.text = plan.price
        // Clips the page's content to its outline, so children follow the rounded background.
        holder.view.clipToOutline = true

        // With a single plan the radio button is hidden. With two or more, only the page at
        // currentItem is checked.
        if (data.size == 1) {
            holder.rbSelected.visibility = View.GONE
        } else {
            holder.rbSelected.visibility = View.VISIBLE
            holder.rbSelected.isChecked = position == currentItem
        }

        if (context != null) {
            // For example, with currentItem 1, page 1 gets bg_rounded_blue and pages 0 and 2 get
            // bg_rounded_gray.
            val backgroundRes =
                if (position == currentItem) R.drawable.bg_rounded_blue else R.drawable.bg_rounded_gray
            holder.view.setBackgroundResource(backgroundRes)
        }

        // A fresh adapter is created on each bind and is given the holder's bindingAdapterPosition
        // rather than the position argument.
        val adapter = UpsellPlanAdapter(plan.features, holder.bindingAdapterPosition)
        holder.featuresRecyclerView.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.zenrivio.sdk.billingui.R.layout.item_catalog_plan, parent, false)

        val rv = view.findViewById<RecyclerView>(com.zenrivio.sdk.billingui.R.id.rv_catalog_plan)
        // The layout manager and divider are attached once when the holder is created, so
        // rebinding only replaces the nested adapter.
        rv.layoutManager = LinearLayoutManager(parent.context)

        // The divider uses the shared list_divider_line drawable between vertical rows, loaded
        // through FS.Resources_getDrawable.
        val dividerItemDecoration = DividerItemDecoration(parent.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
            FS.Resources_getDrawable(
                parent.context.resources,
                R.drawable.list_divider_line
            )
        )
        rv.addItemDecoration(dividerItemDecoration)

        context = parent.context

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size
}
