/*
 * Lists PolicyGroup schedules as cards, each showing the name, a 12-hour time range, an on or off
 * status badge and a nested row of day chips. For every bind, the holder turns the group's day set
 * into a seven-slot list for ScreenTimeDaysActiveAdapter. formatTime converts the stored 24-hour
 * times for display. initList stores the new list reference and triggers a full rebind.
 */
package com.zenrivio.safe_family_ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.PolicyGroup

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ScreenTimeDisplayAdapter(
    var screenTimeList: List<PolicyGroup>,
    var context: Context
) : RecyclerView.Adapter<ScreenTimeDisplayAdapter.ScreenTimeActiveViewHolder>() {


    /**
     * On binding the view with each row
     * where the bind function is called
     */
    override fun onBindViewHolder(holder: ScreenTimeActiveViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Creating view of the screen time item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScreenTimeActiveViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.screen_time_active_item, parent, false)
        return ScreenTimeActiveViewHolder(adapterLayout)
    }

    /**
     * Parses the input as "HH:mm" and formats it as "hh:mm aa", uppercased. For example, "14:05"
     * becomes "02:05 PM" under an English locale. If parsing fails, the stack trace is printed and
     * an empty string is returned, so one side of the range can appear blank.
     */
    private fun formatTime(time: String): String {
        try {
            // Both formatters are built fresh on each call, so no SimpleDateFormat instance is
            // shared between calls.
            val _24HourSDF = SimpleDateFormat("HH:mm", Locale.getDefault())
            val _12HourSDF = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val _24HourDt = _24HourSDF.parse(time)
            return _12HourSDF.format(_24HourDt!!).uppercase(Locale.getDefault())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getItemCount(): Int {
        return screenTimeList.size
    }

    /**
     * View holder for the item
     */
    inner class ScreenTimeActiveViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val scheduleTitle: TextView = itemView.findViewById(R.id.schedule_title)
        val scheduleStatus: com.android.mcafee.widget.TextView = itemView.findViewById(R.id.schedule_status)
        val scheduleTime: TextView = itemView.findViewById(R.id.schedule_time)
        val daysList: RecyclerView = itemView.findViewById(R.id.daysList)

        val categories: TextView = itemView.findViewById(R.id.categories)

        fun bind(position: Int) {
            // Categories are hidden on every bind; nothing in this adapter shows them.
            categories.visibility = View.GONE
            scheduleTitle.text = screenTimeList[position].name
            // Only timeFrom is checked; when it is present, timeTo is formatted even if it is
            // empty, which yields an empty end time.
            if (screenTimeList[position].timeFrom.isNotEmpty()) {
                scheduleTime.text = formatTime(screenTimeList[position].timeFrom) + " - " + formatTime(screenTimeList[position].timeTo)
            } else {
                scheduleTime.text = ""
            }
            // Slot i holds i when the group's days contain i, otherwise -1. For example, days {1,
            // 3} gives [-1, 1, -1, 3, -1, -1, -1]. If days is empty the list stays empty, so no
            // chips are shown.
            val daysArray = ArrayList<Int>()
            if (screenTimeList[position].days.isNotEmpty()) {
                for (i in 0..6) {
                    if (screenTimeList[position].days.contains(i)) {
                        daysArray.add(i)
                    } else {
                        daysArray.add(-1)
                    }
                }
            }
            // A new nested adapter is made on every bind because a recycled card may still hold
            // another group's days.
            val daysAdapter = ScreenTimeDaysActiveAdapter(
                days = daysArray,
                from =  screenTimeList[position].timeFrom,
                to = screenTimeList[position].timeTo,
                name = screenTimeList[position].name,
                pos = position,
                context = context
            )
            // The layout manager is also replaced on each bind, so the row is always horizontal
            // and left-to-right.
            daysList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            daysList.setHasFixedSize(true)
            daysList.adapter = daysAdapter

            // The badge's text, text color and background tint all follow isEnabled, and every
            // bind sets each of them so a recycled card never keeps the old state.
            val schedule_item_color_evenodd : ColorStateList?
            if (screenTimeList[position].isEnabled) {
                scheduleStatus.text = scheduleStatus.resources.getString(R.string.screen_time_on)
                scheduleStatus.setTextColor(ContextCompat.getColor(scheduleStatus.context, R.color.screen_time_status_on_text))
                schedule_item_color_evenodd = ContextCompat.getColorStateList(scheduleStatus.context, R.color.screen_time_status_on_bg)
            } else {
                scheduleStatus.text = scheduleStatus.resources.getString(R.string.screen_time_off)
                scheduleStatus.setTextColor(ContextCompat.getColor(scheduleStatus.context, R.color.screen_time_status_off_text))
                schedule_item_color_evenodd = ContextCompat.getColorStateList(scheduleStatus.context, R.color.screen_time_status_off_bg)
            }
            // The color state list tints the badge background while its drawable is kept.
            scheduleStatus.backgroundTintList = schedule_item_color_evenodd
        }
    }

    /**
     * The list reference is stored as given and all rows are rebound through notifyDataSetChanged,
     * with no item-level change events.
     */
    fun initList(list: List<PolicyGroup>) {
        this.screenTimeList = list
        notifyDataSetChanged()
    }
}
