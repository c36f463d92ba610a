package com.zenrivio.safewifi.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.widget.ImageView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.viewmodel.WifiScanInfoViewModel

/**
 * The pages of the Wi-Fi scan introduction: one page per carousel entry, showing its illustration.
 * The texts of the current page are shown by the screen around the pager. On ChromeOS
 * ([viewAdjustmentHandler] given) a page gets its bottom padding.
 */
class WifiScanInfoViewPagerAdapter(
    private val data: List<WifiScanInfoViewModel.CarouselViewData>,
    private val viewAdjustmentHandler: ViewAdjustmentHandler?
) : RecyclerView.Adapter<WifiScanInfoViewPagerAdapter.PageViewHolder>() {

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.wifi_page_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wifi_learn_more_pager_item, parent, false)
        viewAdjustmentHandler?.let {
            view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd,
                it.getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
        }
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.image.setImageResource(data[position].resource)
        holder.image.contentDescription = data[position].getTitle()
    }

    override fun getItemCount(): Int = data.size
}
