// Stand-in for the dots page indicator of com.tbuonomo:dotsindicator (its POM imports a Compose BOM
// no registry here serves): one dot per page of a ViewPager2, the current page's dot opaque.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val dotSize = (8 * resources.displayMetrics.density).toInt()

    fun setViewPager2(viewPager: ViewPager2) {
        removeAllViews()
        repeat(viewPager.adapter?.itemCount ?: 0) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF1565C0.toInt()) }
                layoutParams = LayoutParams(dotSize, dotSize).apply { marginStart = dotSize / 2; marginEnd = dotSize / 2 }
            })
        }
        select(viewPager.currentItem)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.3f
    }
}
