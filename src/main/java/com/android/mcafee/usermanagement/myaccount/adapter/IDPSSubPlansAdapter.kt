package com.android.mcafee.usermanagement.myaccount.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.usermanagement.myaccount.viewmodel.AccountBenefitViewModel

/** Rows of the plus-plan benefits; tapping one asks the listener to show its learn-more page. */
class IDPSSubPlansAdapter(
    private val items: List<AccountBenefitViewModel.SubPlusFreezesData>,
    private val listener: ILearnMoreClickListener
) : RecyclerView.Adapter<IDPSSubPlansAdapter.ViewHolder>() {

    interface ILearnMoreClickListener {
        fun onLearnMoreItemClick(idPlusFreezesData: AccountBenefitViewModel.SubPlusFreezesData)
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setOnClickListener { listener.onLearnMoreItemClick(item) }
    }

    override fun getItemCount() = items.size
}
