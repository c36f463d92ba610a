/*
 * Shows a list of expandable title/description rows. Each LearnMoreModel's state flag decides
 * whether its description is visible and which arrow drawable is shown. onCreateViewHolder
 * inflates a row and lets the optional ViewAdjustmentHandler scale its text. onBindViewHolder
 * draws the current flag. A click on the row container flips both the views and the flag stored in
 * the list, so a row that is bound again after scrolling keeps its expanded or collapsed look.
 */
package com.zenrivio.vsm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.vsm.ui.model.LearnMoreModel

class LearnMoreListAdapter(private var learnMoreItems: ArrayList<LearnMoreModel>,
                           private val mViewAdjustmentHandler: ViewAdjustmentHandler?) :
    RecyclerView.Adapter<LearnMoreListAdapter.LearnMoreItemViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnMoreListAdapter.LearnMoreItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(com.zenrivio.vsm.ui.R.layout.learn_more_list_item, parent, false)
        mViewAdjustmentHandler?.adjustTextSize(view)
        return LearnMoreItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: LearnMoreListAdapter.LearnMoreItemViewHolder, position: Int) {
        // Only the first row gets extra top padding from the handler; when no handler is given, no
        // padding change happens.
        if (position == 0) {
            mViewAdjustmentHandler?.let {
                it.adjustMarginAndPadding(
                    holder.llItemContainer,
                    padding = ViewAdjustmentUtils.Padding.Builder()
                        .setTop(it.getDimension(R.dimen.dimen_7dp))
                        .build()
                )
            }
        }
        val item = learnMoreItems[position]
        holder.tvItemTitle.text = item.itemTitle
        holder.tvItemDesc.text = item.itemDesc
        // Both the arrow and the description visibility come from item.state, so a recycled holder
        // shows this item's state and not the previous item's; for example, state true gives the
        // up arrow and a visible description.
        fsTypeCheck(holder.imgIconArrow, if (item.state) R.drawable.ic_expand_arrow_up else R.drawable.ic_learn_more_down_arrow)
        holder.tvItemDesc.visibility = if (item.state) View.VISIBLE else View.GONE
        holder.llItemContainer.setOnClickListener { toggleItemExpansion(item, holder, this, position, it) }
    }

    /**
     * Flips one row in place without notifying the adapter: the views are changed directly and the
     * new flag is written back into learnMoreItems, so later binds agree with what is on screen.
     */
    private fun toggleItemExpansion(item: LearnMoreModel, holder: LearnMoreItemViewHolder,
                                    learnMoreListAdapter: LearnMoreListAdapter, position: Int, view: View?) {
        if (item.state) {
            fsTypeCheck(holder.imgIconArrow, R.drawable.ic_learn_more_down_arrow)
            holder.tvItemDesc.visibility = View.GONE
            learnMoreListAdapter.learnMoreItems[position].state = false
        } else {
            fsTypeCheck(holder.imgIconArrow, R.drawable.ic_expand_arrow_up)
            holder.tvItemDesc.visibility = View.VISIBLE
            learnMoreListAdapter.learnMoreItems[position].state = true
        }
    }

    /**
     * check view type instance and set image
     */
    private fun fsTypeCheck(imageView: ImageView, resource: Int) {
        // The declared type is the app's ImageView widget; when it is also an
        // android.widget.ImageView, the drawable is set through FS.Resources_setImageResource
        // instead of directly.
        if (imageView is android.widget.ImageView) {
            FS.Resources_setImageResource(imageView, resource)
        } else {
            imageView.setImageResource(resource)
        }
    }

    override fun getItemCount(): Int {
        return learnMoreItems.size
    }

    /**
     * Holds the four views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    inner class LearnMoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llItemContainer: LinearLayout = itemView.findViewById(com.zenrivio.vsm.ui.R.id.llItemContainer)
        var imgIconArrow: ImageView = itemView.findViewById(com.zenrivio.vsm.ui.R.id.imgArrow)
        var tvItemTitle : TextView = itemView.findViewById(com.zenrivio.vsm.ui.R.id.tvItemTitle)
        var tvItemDesc : TextView = itemView.findViewById(com.zenrivio.vsm.ui.R.id.tvItemDesc)
    }

}
