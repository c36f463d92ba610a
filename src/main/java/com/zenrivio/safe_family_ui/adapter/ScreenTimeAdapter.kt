/*
 * Shows an array of ScreenTimeModel entries as a list of time labels, each row inflated from
 * timer_item_spinner. Each holder reads the model at its position, shows a check mark on a grey
 * background when isSelected is set, and reports taps through onItemClicked. The adapter never
 * changes isSelected itself, so to move the check mark the caller must update mList and have the
 * rows rebound.
 */
package com.zenrivio.safe_family_ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.ScreenTimeModel

class ScreenTimeAdapter(
    private val mList: Array<ScreenTimeModel>,
    val context: Context,
    val onItemClicked: (String?, Int) -> Unit
) : RecyclerView.Adapter<ScreenTimeAdapter.ScreenTimerViewHolder>() {


    override fun onBindViewHolder(holder: ScreenTimerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScreenTimerViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.timer_item_spinner, parent, false)
        return ScreenTimerViewHolder(adapterLayout)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ScreenTimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvName)
        private val checkBox: ImageView = itemView.findViewById(R.id.iv_check)
        private val spinnerConstraints: LinearLayout = itemView.findViewById(R.id.spinnerConstraints)



        /**
         * Both branches set visibility and background on every call because holders are recycled;
         * without the else branch, a reused row would keep the previous item's check mark.
         */
        fun bind(position: Int) {
            with(mList[position]) {
                if (isSelected) {
                    checkBox.visibility = View.VISIBLE
                    spinnerConstraints.setBackgroundColor(spinnerConstraints.context.getColor(R.color.background_light_grey))
                } else {
                    checkBox.visibility = View.GONE
                    spinnerConstraints.setBackgroundColor(spinnerConstraints.context.getColor(R.color.white))
                }
                textView.text = this.time

                // The listener is replaced on each bind and captures this position; the text it
                // passes is the time string set just above.
                itemView.setOnClickListener {
                    onItemClicked(textView.text.toString(),position)
                }
            }
        }
    }
}
