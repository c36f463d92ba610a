/*
 * Binds one dashboard card model to the shared card layout: title, description, button text,
 * optional banner, coloured label and a protection-score boost row. The owning list adapter calls
 * getViewHolder to inflate the layout and dataBindView to fill it. Binding reads the current
 * cardItem, so assigning a new model and rebinding shows the new card. Taps on the menu icon and
 * the primary button are forwarded to the listener given at construction, and primary taps are
 * throttled through lastClickTime.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.ui.dashboard.cards.CardId
import com.android.mcafee.ui.dashboard.listeners.OnBaseCardItemClickListener
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.dashboard.model.CardItem
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import androidx.recyclerview.widget.RecyclerView

class BaseCardDashBoardItemAdapter(context: Context, viewType: Int,
                                   cardItem: BaseCardModel, baseItemClickListener: OnBaseCardItemClickListener,
                                   isProtectionScoreEnabled: Boolean) :
    BaseDashboardItemAdapter(viewType) {

    /**
     * Handling the [BaseCardDashBoardItemAdapter] to show the card
     */
    var cardItem: BaseCardModel
    private var clickListener: OnBaseCardItemClickListener

    private val isProtectionScoreEnabled: Boolean

    init {
        this.cardItem = cardItem
        clickListener = baseItemClickListener
        this.isProtectionScoreEnabled = isProtectionScoreEnabled
    }

    /**
     * Time of the last accepted primary-button tap, read from SystemClock.elapsedRealtime. It
     * stays 0 until a tap is accepted.
     */
    private var lastClickTime: Long = 0
    /**
     * Throttle window of 2000 ms. A tap at 10,500 ms following an accepted tap at 9,000 ms is
     * dropped (1,500 < 2,000), while a tap at 11,000 ms passes.
     */
    private var clickIntervalMs = 2 * 1000
    override fun dataBindView(cardItemHolder: RecyclerView.ViewHolder) {
        val itemTitle = cardItemHolder.itemView.findViewById<TextView>(R.id.itemTitle)
        val itemDescription = cardItemHolder.itemView.findViewById<TextView>(R.id.itemDesc)
        val primaryActionBtn = cardItemHolder.itemView.findViewById<MaterialButton>(R.id.btn_card_action)
        itemTitle.setText(cardItem.cardTitleName)
        itemDescription.setText(cardItem.cardDescription)
        primaryActionBtn.setText(cardItem.primaryActionText)

        //Set the banner
        val cardBanner: ImageView? = cardItemHolder.itemView.findViewById<ImageView>(R.id.img_card_banner)
        // The banner view may be absent from the layout. When it is present, it shows
        // cardItem.cardBanner only if shouldShowCardBanner is true; otherwise it is set to GONE.
        if (cardBanner != null) {
            val showBanner: Boolean = cardItem.shouldShowCardBanner
            if (showBanner) {
                cardBanner.setVisibility(View.VISIBLE)
                setImageResourceCompat(cardBanner, cardItem.cardBanner)
            } else {
                cardBanner.setVisibility(View.GONE)
            }
        }

        //Set the card metadata
        // Set the card Label and Color
        val cardLabelTxt: TextView = cardItemHolder.itemView.findViewById<TextView>(R.id.card_estimation_time)
        cardLabelTxt.setText(cardItem.cardLabel)
        cardLabelTxt.setTextColor(cardItem.cardLabelColor)

        // Make it visible
        cardLabelTxt.setVisibility(View.VISIBLE)
        // The boost row needs both the constructor flag and a card id that CardId accepts. The
        // listener check below can only turn the row off, never on.
        var isProtectionScoreBoostVisible: Boolean = isProtectionScoreEnabled && CardId.isProtectionScoreAvailable(cardItem.cardId)
        /**
         * When the card has a listener, the boost hint is shown only if
         * the listener reports the boost info item as visible.
         */
        val cardItemListner = cardItem.cardItemListener
        if (isProtectionScoreBoostVisible && cardItemListner != null) {
            isProtectionScoreBoostVisible = isProtectionScoreBoostVisible && cardItemListner!!.isItemVisible(
                CardItem.PROTECTION_SCORE_BOOST_YOUR_SCORE_INFO)
            McLog.d(
                "Card",
                "Protection Score Boost displayed for card:" + cardItem.cardId + " is " + isProtectionScoreBoostVisible
            )
        }

        val pScoreContainer: LinearLayout = cardItemHolder.itemView.findViewById<LinearLayout>(R.id.pscore_line)
        if (isProtectionScoreBoostVisible) {
            pScoreContainer.setVisibility(View.VISIBLE)
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes up no space in the card.
            pScoreContainer.setVisibility(View.GONE)
        }

        //Set the card menu
        val menuBtn: ImageView = cardItemHolder.itemView.findViewById<ImageView>(R.id.img_more_options)
        // Each bind sets new listeners, replacing those from earlier binds of a recycled view. The
        // listener receives the whole card view, not the tapped icon.
        menuBtn.setOnClickListener(View.OnClickListener { v ->
            val cardItemView: View = cardItemHolder.itemView
            clickListener!!.showOptionsClick(cardItemView, cardItem)
        })
        primaryActionBtn.setOnClickListener(View.OnClickListener { v ->
            if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                return@OnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            McLog.d("Card", "BaseCard Primary Button Click")
            val cardView: View = cardItemHolder.itemView
            clickListener!!.primaryActionClick(cardView, cardItem)
        })
    }

    /**
     * Sends platform ImageView instances through FullStory's FS.Resources_setImageResource and
     * uses plain setImageResource for any other type.
     */
    fun setImageResourceCompat(imageView: ImageView, imageRes: Int) {
        if (imageView is android.widget.ImageView) {
            FS.Resources_setImageResource(imageView, imageRes)
        } else {
            imageView.setImageResource(imageRes)
        }
    }

    /**
     * Inflates base_card_item_view without attaching it, because RecyclerView attaches item views
     * itself.
     */
    override fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DashboardCardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.base_card_item_view, parent,
                    false
                )
        )
    }

    inner class DashboardCardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
