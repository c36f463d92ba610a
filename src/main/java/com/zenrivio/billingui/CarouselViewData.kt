/*
 * Holds one carousel item's title, description, drawable and order, defaulting to an empty
 * description, a success icon and the largest Int order.
 */
package com.zenrivio.billingui

import androidx.annotation.DrawableRes

import com.android.mcafee.framework.R

data class CarouselViewData(
    val title: CharSequence,
    val desc:String = "",
    @DrawableRes val imgRes: Int = R.drawable.ic_success,
    val order:Int = Integer.MAX_VALUE
)
