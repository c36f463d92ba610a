package com.android.mcafee.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.framework.R

/**
 * Scales view sizes, margins and paddings for large screens (ChromeOS). Margin and Padding carry pixel
 * values; a side left unset keeps the view's current value.
 */
object ViewAdjustmentUtils {

    /** Factor applied to sizes, margins and paddings when none is given. */
    const val DEFAULT_FACTOR = 0.8f

    enum class ScreenSize { SMALL, NORMAL, LARGE, XLARGE }

    class Margin private constructor(val top: Int?, val bottom: Int?, val left: Int?, val right: Int?) {
        class Builder {
            private var top: Int? = null
            private var bottom: Int? = null
            private var left: Int? = null
            private var right: Int? = null
            fun setTop(value: Int) = apply { top = value }
            fun setBottom(value: Int) = apply { bottom = value }
            fun setLeft(value: Int) = apply { left = value }
            fun setRight(value: Int) = apply { right = value }
            fun build() = Margin(top, bottom, left, right)
        }
    }

    class Padding private constructor(val top: Int?, val bottom: Int?, val left: Int?, val right: Int?) {
        class Builder {
            private var top: Int? = null
            private var bottom: Int? = null
            private var left: Int? = null
            private var right: Int? = null
            fun setTop(value: Int) = apply { top = value }
            fun setBottom(value: Int) = apply { bottom = value }
            fun setLeft(value: Int) = apply { left = value }
            fun setRight(value: Int) = apply { right = value }
            fun build() = Padding(top, bottom, left, right)
        }
    }

    fun adjustedValue(value: Int, factor: Float = DEFAULT_FACTOR): Int = (value * factor).toInt()

    /** Scales a fixed width and height; match_parent and wrap_content stay as they are. */
    fun adjustLayoutParam(view: View, factor: Float = DEFAULT_FACTOR) {
        val params = view.layoutParams ?: return
        if (params.width > 0) params.width = adjustedValue(params.width, factor)
        if (params.height > 0) params.height = adjustedValue(params.height, factor)
        view.layoutParams = params
    }

    fun setLayoutParam(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun adjustMinHeightAndWidth(view: View, factor: Float = DEFAULT_FACTOR) {
        view.minimumHeight = adjustedValue(view.minimumHeight, factor)
        view.minimumWidth = adjustedValue(view.minimumWidth, factor)
    }

    fun setMargin(view: View, margin: Margin) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(
            margin.left ?: params.leftMargin, margin.top ?: params.topMargin,
            margin.right ?: params.rightMargin, margin.bottom ?: params.bottomMargin
        )
        view.layoutParams = params
    }

    fun setPadding(view: View, padding: Padding) {
        view.setPadding(
            padding.left ?: view.paddingLeft, padding.top ?: view.paddingTop,
            padding.right ?: view.paddingRight, padding.bottom ?: view.paddingBottom
        )
    }

    /** The dimension resource of the padding kept free at a side of the screen. */
    fun getPaddingRes(paddingFor: ViewAdjustmentHandler.PaddingFor): Int = when (paddingFor) {
        ViewAdjustmentHandler.PaddingFor.BOTTOM -> R.dimen.dimen_24dp
    }

    fun getScreenSize(resources: Resources): ScreenSize =
        when (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_SMALL -> ScreenSize.SMALL
            Configuration.SCREENLAYOUT_SIZE_LARGE -> ScreenSize.LARGE
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> ScreenSize.XLARGE
            else -> ScreenSize.NORMAL
        }
}
