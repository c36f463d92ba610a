/*
 * Renders one schedule's days as a horizontal row of day chips. Each entry in days is either a day
 * index or -1. The chip's label comes from its position through getDayName, while the value only
 * chooses active or inactive styling. ScreenTimeDisplayAdapter builds the list Sunday-first with
 * seven slots, so position 0 is Sunday.
 */
package com.zenrivio.safe_family_ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.zenrivio.safe_family_ui.R

class ScreenTimeDaysActiveAdapter(
    val days: ArrayList<Int>,
    val from: String,
    val to: String,
    val name: String,
    val pos: Int,
    val context: Context
) : RecyclerView.Adapter<ScreenTimeDaysActiveAdapter.ScreenTimeDaysViewHolder>() {


    /**
     * On binding the view with each row
     * where the bind function is called
     */
    override fun onBindViewHolder(
        holder: ScreenTimeDaysViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    /**
     * Creating view of the day item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScreenTimeDaysViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.screen_time_active_days_item, parent, false)
        return ScreenTimeDaysViewHolder(adapterLayout)
    }

    /**
     * Maps positions 0 to 6 onto the Sunday-first short day strings; any other position gets an
     * empty label, so a days list longer than seven would show blank chips from the eighth on.
     */
    private fun getDayName(position: Int): String {
        return when(position) {
            0 -> context.getString(R.string.day_su)
            1 -> context.getString(R.string.day_mo)
            2 -> context.getString(R.string.day_tu)
            3 -> context.getString(R.string.day_we)
            4 -> context.getString(R.string.day_th)
            5 -> context.getString(R.string.day_fr)
            6 -> context.getString(R.string.day_sa)
            else -> {
                ""
            }
        }
    }
    /**
     * One chip per entry, so an empty days list shows no chips at all rather than seven inactive
     * ones.
     */
    override fun getItemCount(): Int {
        return days.size
    }

    /**
     * View holder for the item
     */
    inner class ScreenTimeDaysViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val itemParent: RelativeLayout = itemView.findViewById(R.id.days_parent_item)
        private val dayBtn: MaterialCardView = itemView.findViewById(R.id.daysBtn)
        private val dayText: TextView = itemView.findViewById(R.id.daysTxt)

        fun bind(position: Int) {

            val dayValue = days[position]
            dayText.text = getDayName(position)

            // -1 marks a day outside the schedule. For example, [-1, 1, -1, ...] styles Sunday
            // inactive and Monday active. Every other value counts as active, and all styling
            // properties are set in both branches so that recycled chips lose their old state.
            if (dayValue == -1) {
                // Inactive
                itemParent.isSelected = false
                dayText.setTextColor(context.getColor(R.color.days_inactive_text_color))
                dayBtn.setCardBackgroundColor(context.getColor(R.color.days_inactive_box_color))
                dayBtn.strokeColor = context.getColor(R.color.days_inactive_text_color)
                dayBtn.strokeWidth = 0
            } else {
                // Active
                itemParent.isSelected = true
                dayText.setTextColor(context.getColor(R.color.blue_500))
                dayBtn.setCardBackgroundColor(context.getColor(R.color.days_inactive_text_color))
                dayBtn.strokeColor = context.getColor(R.color.blue_500)
                // The stroke width is zero in both states, so the border is not drawn whatever
                // strokeColor holds.
                dayBtn.strokeWidth = 0
            }
        }
    }
}
