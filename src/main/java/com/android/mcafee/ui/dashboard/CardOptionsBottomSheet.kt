/*
 * Shows a bottom sheet of options for one dashboard card, which it reads from the serializable
 * "CARD_ITEM" argument. onCreateView inflates the layout, reads the card and builds the option
 * list. It hands that list to a CardOptionsListAdapter with this fragment as the adapter's click
 * listener, so each tap returns through onItemClick.
 */
package com.android.mcafee.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.ui.dashboard.adapter.CardOptionsListAdapter
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.dashboard.model.CardOptionsListItemModel
import com.android.mcafee.ui.dashboard.model.CardTypeInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.ArrayList

/**
 * Clicks go to the listener passed at construction; a sheet the framework re-creates has none. The
 * sheet closes after each click.
 */
class CardOptionsBottomSheet(private val clickListener: OnClickListener? = null):BottomSheetDialogFragment(), CardOptionsListAdapter.OnItemClickListener {

    interface OnClickListener{
        fun onItemClick(cardOption: CardOptionsListItemModel)
    }

    /**
     * This is set in onCreateView before buildOptions runs, and reading it any earlier throws.
     */
    private lateinit var cardItem: CardTypeInterface

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    /**
     * Yields one or two options, each carrying the card's id: Dismiss only when isCardDismissed()
     * returns true, then Remind me later every time. The result is either [Dismiss, Remind me
     * later] or [Remind me later]. The card must also be a BaseCardModel, or the cast throws
     * ClassCastException.
     */
    private fun buildOptions():List<CardOptionsListItemModel> {
        val dataList = ArrayList<CardOptionsListItemModel>()
        val cardId = (cardItem as BaseCardModel).cardId
        if(cardItem.isCardDismissed()){
            dataList.add(CardOptionsListItemModel(OPTION_DISMISS_TYPE, cardId, R.drawable.close, "Dismiss"))
        }
        dataList.add(CardOptionsListItemModel(OPTION_LATER_TYPE, cardId, R.drawable.img_card_timer, "Remind me later"))
        return dataList
    }

    companion object{
        val TAG = (CardOptionsBottomSheet::class.java).toString()
        /**
         * Type codes stored in each option, so the listener can tell which option was picked.
         */
        const val OPTION_DISMISS_TYPE = 1
        const val OPTION_LATER_TYPE = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.android.mcafee.ui.framework.R.layout.card_options_bottom_sheet, container, false)

        // If there are no arguments, or nothing is stored under this key, the cast of null throws.
        // The sheet must be shown with CARD_ITEM set.
        cardItem = arguments?.getSerializable("CARD_ITEM") as CardTypeInterface

        val adapter: CardOptionsListAdapter =
            CardOptionsListAdapter(buildOptions(), this)

        val recyclerView = view.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.dashboard_card_options_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        return view
    }

    override fun onItemClick(cardOption: CardOptionsListItemModel) {
        clickListener?.onItemClick(cardOption)
        dismissAllowingStateLoss()
    }

}
