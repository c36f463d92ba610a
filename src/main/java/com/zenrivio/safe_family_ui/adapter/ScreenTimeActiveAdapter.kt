/*
 * Lists screen-time schedules. Each row shows the schedule name, its time range in 12-hour form,
 * an on/off icon, a count of whitelisted and blacklisted categories, and a nested horizontal list
 * of days drawn by ScreenTimeDaysActiveAdapter. initList replaces the whole schedule list and
 * redraws every row. Each bind builds a fresh days adapter for its row and passes it the
 * schedule's days, times, name and position.
 */
package com.zenrivio.safe_family_ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.ScreenTime

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ScreenTimeActiveAdapter(
    var screenTimeList: List<ScreenTime>,
    var context: Context
) : RecyclerView.Adapter<ScreenTimeActiveAdapter.ScreenTimeActiveViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenTimeActiveViewHolder {
        return ScreenTimeActiveViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.screen_time_active_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return screenTimeList.size
    }

    override fun onBindViewHolder(holder: ScreenTimeActiveViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Swaps in the new list and refreshes every row. A whole-set notify is used because no
     * per-item changes are worked out.
     */
    fun initList(list: List<ScreenTime>) {
        screenTimeList = list
        notifyDataSetChanged()
    }

    /**
     * Turns a 24-hour HH:mm string into 12-hour form with the marker in upper case, so 14:30
     * becomes 02:30 PM in an English locale. Any parse failure prints the stack trace and returns
     * an empty string.
     */
    private fun formatTime(time: String): String {
        try {
            val sdf: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val sdfFormatter: DateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            return sdfFormatter.format(sdf.parse(time)!!).uppercase(Locale.getDefault())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    inner class ScreenTimeActiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val scheduleTitle: TextView = itemView.findViewById(R.id.schedule_title)
        val scheduleStatus: ImageView = itemView.findViewById(R.id.schedule_status)
        val scheduleTime: TextView = itemView.findViewById(R.id.schedule_time)
        val daysList: RecyclerView = itemView.findViewById(R.id.daysList)
        val categories: TextView = itemView.findViewById(R.id.categories)

        fun bind(position: Int) {
            scheduleTitle.text = screenTimeList[position].scheduleName
            // An empty start time leaves the time range blank. The end time is formatted only when
            // a start time exists.
            if (screenTimeList[position].from.isNotEmpty()) {
                val from = formatTime(screenTimeList[position].from)
                val to = formatTime(screenTimeList[position].to)
                scheduleTime.text = "$from - $to"
            } else {
                scheduleTime.text = ""
            }

            val screenTimeDaysActiveAdapter = ScreenTimeDaysActiveAdapter(screenTimeList[position].daysOfWeek, screenTimeList[position].from, screenTimeList[position].to, screenTimeList[position].scheduleName, position, context)
            // The nested list gets a new horizontal layout manager on each bind, replacing
            // whatever a recycled row held.
            daysList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            daysList.setHasFixedSize(true)
            daysList.adapter = screenTimeDaysActiveAdapter

            scheduleStatus.background = if (screenTimeList[position].enabled) {
                ContextCompat.getDrawable(context, R.drawable.ic_on)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_off)
            }

            val activeCategories = context.getString(R.string.app_categories_active, screenTimeList[position].whitelistedCategory.size, screenTimeList[position].blacklistedCategory.size)
            categories.text = activeCategories
        }
    }
}
