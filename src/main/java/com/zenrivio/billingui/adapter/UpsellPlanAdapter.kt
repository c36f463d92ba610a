package com.zenrivio.billingui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.zenrivio.billingui.data.ImageValue
import com.zenrivio.billingui.data.LinkValue
import com.zenrivio.billingui.data.PlanFeatureItem
import com.zenrivio.billingui.data.TextValue
import com.zenrivio.sdk.billingui.R

/**
 * The feature rows of one upsell catalog plan (the page at [planPosition]): the title, its value
 * as text, icon or link, and the optional detail line.
 */
class UpsellPlanAdapter(
    private val features: List<PlanFeatureItem>,
    val planPosition: Int
) : RecyclerView.Adapter<UpsellPlanAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txt_feature_title)
        val textValue: TextView = itemView.findViewById(R.id.txt_feature_title_value)
        val imageValue: ImageView = itemView.findViewById(R.id.img_feature_icon)
        val subTitle: TextView = itemView.findViewById(R.id.txt_feature_sub_title)
        val subValue: TextView = itemView.findViewById(R.id.txt_feature_sub_title_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upsell_feature, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = features[position]
        holder.title.text = feature.title
        holder.textValue.setOnClickListener(null)
        when (val value = feature.value) {
            is ImageValue -> {
                holder.imageValue.setImageResource(value.resId)
                holder.imageValue.visibility = View.VISIBLE
                holder.textValue.visibility = View.GONE
            }
            is TextValue -> showText(holder, value.text)
            is LinkValue -> {
                showText(holder, value.text)
                holder.textValue.setOnClickListener { it.findNavController().navigate(value.actionId) }
            }
        }
        holder.subTitle.text = feature.subTitle
        holder.subValue.text = feature.subValue
        val subVisibility = if (feature.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.subTitle.visibility = subVisibility
        holder.subValue.visibility = subVisibility
    }

    private fun showText(holder: ViewHolder, text: String) {
        holder.textValue.text = text
        holder.textValue.visibility = View.VISIBLE
        holder.imageValue.visibility = View.GONE
    }

    override fun getItemCount(): Int = features.size
}
