package com.android.mcafee.activation.onboarding.b.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.activation.R
import com.android.mcafee.activation.onboarding.OnBoardingViewModel
import com.android.mcafee.widget.ImageView

/**
 * One quick-tour page per CarouselViewData, showing its picture; the fragment shows the page's
 * title and description below the pager. On ChromeOS the picture is fitted whole into the wider
 * window instead of filling it.
 */
class PagerAdapter(
    private val data: List<OnBoardingViewModel.CarouselViewData>,
    private val isChromeOS: Boolean
) : RecyclerView.Adapter<PagerAdapter.PageViewHolder>() {

    class PageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val image = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboarding_page, parent, false) as ImageView
        image.scaleType = if (isChromeOS) android.widget.ImageView.ScaleType.FIT_CENTER
        else android.widget.ImageView.ScaleType.CENTER_CROP
        return PageViewHolder(image)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.image.setImageResource(data[position].resource)
    }

    override fun getItemCount(): Int = data.size
}
