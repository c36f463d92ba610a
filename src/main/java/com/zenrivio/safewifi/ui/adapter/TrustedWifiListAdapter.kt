package com.zenrivio.safewifi.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.viewmodel.TrustedWifiListModel

/**
 * The trusted Wi-Fi networks, one row each with the name shown; a tap on a row goes to the
 * listener. On ChromeOS ([viewAdjustmentHandler] given) the rows get its bottom padding.
 */
class TrustedWifiListAdapter(
    private val listener: OnTrustedWifiItemClickListener,
    private val viewAdjustmentHandler: ViewAdjustmentHandler?
) : RecyclerView.Adapter<TrustedWifiListAdapter.ViewHolder>() {

    interface OnTrustedWifiItemClickListener {
        fun wifiSettingItemClick(item: TrustedWifiListModel)
    }

    private var trustedWifiList: List<TrustedWifiListModel> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.itemTitle)
    }

    /** Keeps the given list and rebinds every row. */
    fun setTrustedWifiList(list: List<TrustedWifiListModel>) {
        trustedWifiList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trusted_wifi_list_item, parent, false)
        viewAdjustmentHandler?.let {
            view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd,
                it.getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = trustedWifiList[position]
        holder.title.text = item.trustedItemTitle
        holder.itemView.setOnClickListener { listener.wifiSettingItemClick(item) }
    }

    override fun getItemCount(): Int = trustedWifiList.size
}
