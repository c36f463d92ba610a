package com.zenrivio.billingui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.sdk.billingui.R

/** Rows of a plan's features: icon, title and description of each entry, in the order given. */
open class FeatureRowsAdapter(
    private val viewAdjustmentHandler: ViewAdjustmentHandler?
) : RecyclerView.Adapter<FeatureRowsAdapter.ViewHolder>() {

    private var data: List<CarouselViewData> = emptyList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.featureImage)
        val title: TextView = itemView.findViewById(R.id.featureTitle)
        val desc: TextView = itemView.findViewById(R.id.featureDesc)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<CarouselViewData>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan_feature_row, parent, false)
        viewAdjustmentHandler?.adjustTextSize(view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.image.setImageResource(item.imgRes)
        holder.title.text = item.title
        holder.desc.text = item.desc
        // A feature given by title alone takes no description line.
        holder.desc.visibility = if (item.desc.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = data.size
}
