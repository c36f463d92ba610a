package com.zenrivio.billingui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.sdk.billingui.R

/** The feature cards of the expired-subscription carousel. */
class FeaturesAdapter(
    private val data: List<CarouselViewData>,
    private val viewAdjustmentHandler: ViewAdjustmentHandler?
) : RecyclerView.Adapter<FeaturesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.featureImage)
        val title: TextView = itemView.findViewById(R.id.featureTitle)
        val desc: TextView = itemView.findViewById(R.id.featureDesc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feature_carousel, parent, false)
        viewAdjustmentHandler?.adjustTextSize(view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.image.setImageResource(item.imgRes)
        holder.title.text = item.title
        holder.desc.text = item.desc
    }

    override fun getItemCount(): Int = data.size
}
