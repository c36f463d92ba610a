package com.zenrivio.billingui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.sdk.billingui.R

/**
 * The "stay protected" rows of a plan on the explore-features pages: what the plan gives, each
 * row marked with [successIcon].
 */
class StayProtectedAdapter(
    private val data: List<CarouselViewData>,
    private val viewAdjustmentHandler: ViewAdjustmentHandler?,
    private val successIcon: Drawable?
) : RecyclerView.Adapter<StayProtectedAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.img_feature_icon)
        val title: TextView = itemView.findViewById(R.id.txt_feature_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stay_protected, parent, false)
        viewAdjustmentHandler?.adjustTextSize(view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.icon.setImageDrawable(successIcon)
        holder.title.text = data[position].title
    }

    override fun getItemCount(): Int = data.size
}
