/*
 * Shows a card's options as a list of rows, each with an icon and an action name taken from a
 * CardOptionsListItemModel. The list is fixed at construction, and its size is the item count.
 * Tapping a row passes that row's model to the optional listener; when the listener is null, the
 * tap does nothing.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.dashboard.model.CardOptionsListItemModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.fullstory.FS

class CardOptionsListAdapter(private val cardOptionsList: List<CardOptionsListItemModel>,
                             private val itemclickListener: OnItemClickListener?
) :
    RecyclerView.Adapter<CardOptionsListAdapter.CardOptionsViewHolder>() {

    interface OnItemClickListener {
        /** This interface method gets called when item is selected in cards options dialog*/
        fun onItemClick(cardOption: CardOptionsListItemModel)
    }

    override fun onBindViewHolder(holder: CardOptionsViewHolder, position: Int) {
        val cardOption = cardOptionsList[position]
        val optionIcon: ImageView = holder.itemView.findViewById<ImageView>(R.id.img_more_options)
        val actionName: TextView = holder.itemView.findViewById<TextView>(R.id.card_action_name)
        setImageResourceCompat(optionIcon, cardOption.imageResource)
        actionName.setText(cardOption.actionName)
        // The model is captured on each bind, so a recycled row reports the option most recently
        // bound to it.
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            if (itemclickListener != null) {
                itemclickListener!!.onItemClick(cardOption)
            }
        })
    }

    /**
     * Uses the same routing as the card adapter: a platform ImageView goes through FS, and
     * anything else uses setImageResource.
     */
    fun setImageResourceCompat(imageView: ImageView, imageRes: Int) {
        if (imageView is android.widget.ImageView) {
            FS.Resources_setImageResource(imageView, imageRes)
        } else {
            imageView.setImageResource(imageRes)
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardOptionsViewHolder {
        return CardOptionsViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_options_list_item_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return cardOptionsList.size
    }

    class CardOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
