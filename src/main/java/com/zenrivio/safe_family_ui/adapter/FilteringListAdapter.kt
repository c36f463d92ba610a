/*
 * Shows a list of categories, each row giving the category name and a status read from its
 * isAllowed flag. The status is the text Allowed or Blocked, each with its own fixed hex colour.
 * Rows are bound by position from the fixed categoryList, and the status strings and colours are
 * written directly in the code rather than taken from resources.
 */
package com.zenrivio.safe_family_ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.Category

class FilteringListAdapter(val categoryList: List<Category>) :
    RecyclerView.Adapter<FilteringListAdapter.FilteringListViewHolder>() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilteringListViewHolder {
        return FilteringListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.child_filtering_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: FilteringListViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class FilteringListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category: TextView = itemView.findViewById(R.id.tvCategory)
        val status: TextView = itemView.findViewById(R.id.tvStatus)
        /**
         * Both branches set the text and the colour, so a recycled row never keeps the previous
         * row's status.
         */
        fun bind(position: Int) {
            category.text = categoryList[position].name
            if (categoryList[position].isAllowed) {
                status.text = "Allowed"
                status.setTextColor(Color.parseColor("#3DA288"))
            } else {
                status.text = "Blocked"
                status.setTextColor(Color.parseColor("#FF3838"))
            }
        }
    }
}
