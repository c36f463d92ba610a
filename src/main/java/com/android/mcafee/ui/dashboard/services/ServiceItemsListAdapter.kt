/*
 * RecyclerView adapter for a list of ServiceDataModel rows. setServicesListItems replaces the list
 * and redraws every row. Each bound row receives its model through data binding. The row's
 * serviceCardId then decides how the icon is set and builds the accessibility description.
 */
package com.android.mcafee.ui.dashboard.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.framework.R
import com.android.mcafee.ui.framework.databinding.ServiceListItemViewBinding

open class ServiceItemsListAdapter : RecyclerView.Adapter<ServiceItemsListAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setServicesListItems is called.
     */
    private var servicesList : List<ServiceDataModel> =  emptyList()

    companion object {
        val TAG = ServiceItemsListAdapter::class.java.simpleName

    }

    /**
     * The binding is created once per holder and reused whenever the holder is rebound.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var itemBinding: ServiceListItemViewBinding = ServiceListItemViewBinding.bind(view)
    }

    override fun onBindViewHolder(holder: ServiceItemsListAdapter.ViewHolder, position: Int) {
        val model = servicesList.get(position)
        holder.itemBinding.itemModel = model
        // Id 1 sets the icon from the raw resource id, and id 2 sets it from the themed drawable;
        // any other id leaves the icon and content description untouched.
        when (model.serviceCardId) {
            1 -> {
                holder.itemBinding.imgCardIcon.setImageResource(model.mCardIcon)
                // A title "Wi-Fi" and description "Scans" give "Wi-Fi,\tScans", with a tab after
                // the comma.
                holder.itemView.contentDescription = model.cardTitle+",\t"+model.cardDesc
            }
            2 -> {
                holder.itemBinding.imgCardIcon.setImageDrawable(model.cardIcon)
                holder.itemView.setContentDescription(model.cardTitle+",\t"+model.cardDesc)
            }
            else-> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_list_item_view, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = servicesList.size

    fun setServicesListItems(servicesItems : List<ServiceDataModel>) {
        servicesList = servicesItems
        // Keeps the given list by reference and rebinds all rows, with no item-level diffing.
        notifyDataSetChanged()
    }
}
