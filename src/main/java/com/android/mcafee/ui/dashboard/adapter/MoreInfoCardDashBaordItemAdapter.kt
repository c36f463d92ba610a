/*
 * Shows a dashboard card row with a title, a description, a primary button, an optional banner and
 * a colored label, and passes clicks on the options icon and the primary button to the listener.
 * getViewHolder inflates the row, and dataBindView then finds each view by id and fills it from
 * cardItem. Because cardItem is a var, a later bind can show a different model. Primary-button
 * clicks are throttled using lastTimeClicked, which belongs to this adapter instance.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.dashboard.listeners.OnBaseCardItemClickListener
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.android.debug.Tracer

/**
 * An adapter implementation for cards to manage user actions clicks on more cards
 * Primary Button
 * More Options button on card item view
 */
@StabilityInferred(parameters = 0)
class MoreInfoCardDashBaordItemAdapter(viewType: Int, cardItem: BaseCardModel,
                                       baseItemClickListener: OnBaseCardItemClickListener) : BaseDashboardItemAdapter(viewType) {
    // model object to bind into view holder
    var cardItem : BaseCardModel = cardItem

    private val itemClickListener: OnBaseCardItemClickListener = baseItemClickListener
    /**
     * Uptime in milliseconds of the last primary click that was accepted. It starts at 0, so the
     * first click passes once the device has been up for at least the interval.
     */
    var lastTimeClicked: Long = 0
    /**
     * Smallest gap between accepted clicks. For example, a click at 10000 is accepted, one at
     * 11500 is ignored because 1500 < 2000, and one at 12000 is accepted.
     */
    private var clickIntervalMillis = 2000

    companion object {
        @JvmStatic
        fun setBannerImageResource(imageView: ImageView, resId: Int) {
            // If the widget is also a platform ImageView, the resource is set through FullStory's
            // helper. Otherwise the widget's own setImageResource is called.
            if (imageView is android.widget.ImageView)
                FS.Resources_setImageResource(imageView, resId)
            else {
                imageView.setImageResource(resId)
            }
        }
    }

    /**
     * Views are looked up again on every bind. The click lambdas read the cardItem property when
     * they run, so a click reports the model that is current at that moment.
     */
    override fun dataBindView(cardViewHolder: RecyclerView.ViewHolder) {
        cardViewHolder.let {
            val itemTitle = it.itemView.findViewById<TextView>(R.id.itemTitle)
            val itemDesc = it.itemView.findViewById<TextView>(R.id.itemDesc)
            val primaryBtnOptions = it.itemView.findViewById<MaterialButton>(R.id.btn_card_action)
            val more_options = it.itemView.findViewById<ImageView>(R.id.img_more_options)

            itemTitle.setText(cardItem.cardTitleName)
            itemDesc.setText(cardItem.cardDescription)
            primaryBtnOptions.setText(cardItem.primaryActionText)

            val imgCardBanner = it.itemView.findViewById<ImageView>(R.id.img_card_banner)

            // Visibility is set in both branches, so a reused row never keeps the banner state of
            // an earlier model.
            if (cardItem.shouldShowCardBanner) {
                imgCardBanner.apply { imgCardBanner.visibility = View.VISIBLE}
                setBannerImageResource(imgCardBanner, cardItem.cardBanner)
            } else {
                imgCardBanner.apply { imgCardBanner.visibility = View.GONE }
            }

            val cardLabel = it.itemView.findViewById<TextView>(R.id.card_estimation_time)
            cardLabel?.setText(cardItem.cardLabel)
            cardLabel.setTextColor(cardItem.cardLabelColor)

            // The listener gets the row's root view and the model, not the icon that was tapped.
            more_options.setOnClickListener {
                itemClickListener.showOptionsClick(cardViewHolder.itemView, cardItem)
            }

            primaryBtnOptions.setOnClickListener {
                // elapsedRealtime is monotonic, so changing the wall clock cannot reopen or block
                // the throttle window.
                if (SystemClock.elapsedRealtime() - lastTimeClicked >= clickIntervalMillis) {
                    if (Tracer.isLoggable("Card", 3)) {
                        Tracer.d("Card", "More Info Card Primary Button Click")
                    }
                    // The timestamp is stored before the listener runs, so a second tap while the
                    // listener is working falls inside the window and is dropped.
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    itemClickListener.primaryActionClick(cardViewHolder.itemView, cardItem)
                }
            }
        }
    }

    override fun getViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return DashboardCardViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.show_more_card_item_view, parent, false))
    }

    /**
     * Holds only the root view. All child lookups happen in dataBindView.
     */
    inner class DashboardCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
