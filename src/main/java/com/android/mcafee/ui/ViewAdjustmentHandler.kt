package com.android.mcafee.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.util.TypedValue

/**
 * Adjusts a screen's views for large screens (ChromeOS): text sizes, view sizes, margins and paddings.
 * Int arguments of adjustMarginAndPadding are dimension resource ids (0: leave as is); Margin and Padding
 * carry pixels.
 */
interface ViewAdjustmentHandler {

    enum class PaddingFor { BOTTOM }

    /** The dimension resource id of the padding for the given side. */
    fun getPadding(paddingFor: PaddingFor): Int

    /** The pixel size of a dimension resource. */
    fun getDimension(resId: Int): Int

    fun getScreenSize(): ViewAdjustmentUtils.ScreenSize

    fun isScreenLarger(): Boolean = getScreenSize().let {
        it == ViewAdjustmentUtils.ScreenSize.LARGE || it == ViewAdjustmentUtils.ScreenSize.XLARGE
    }

    /** Ids of headline text views, scaled less than the rest. */
    fun getHeaderIdListToResizeTextViewSize(): List<Int> = emptyList()

    /** Ids of text views whose size stays as laid out. */
    fun getExcludedListFromResizeTextViewSize(): List<Int> = emptyList()

    /** Scales the text size of every TextView under view, headers by HEADER_FACTOR. */
    fun adjustTextSize(view: View) {
        if (view is TextView && view.id !in getExcludedListFromResizeTextViewSize()) {
            val factor = if (view.id != View.NO_ID && view.id in getHeaderIdListToResizeTextViewSize()) {
                HEADER_FACTOR
            } else ViewAdjustmentUtils.DEFAULT_FACTOR
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * factor)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) adjustTextSize(view.getChildAt(i))
        }
    }

    fun adjustLayoutParam(view: View) = ViewAdjustmentUtils.adjustLayoutParam(view)

    fun adjustLayoutParam(view: View, factor: Float) = ViewAdjustmentUtils.adjustLayoutParam(view, factor)

    fun adjustMinHeightAndWidth(view: View) = ViewAdjustmentUtils.adjustMinHeightAndWidth(view)

    /** Applies pixel margins and paddings; requiredStart/EndPadding are top/bottom padding resource ids. */
    fun adjustMarginAndPadding(
        view: View,
        margin: ViewAdjustmentUtils.Margin? = null,
        padding: ViewAdjustmentUtils.Padding? = null,
        requiredStartPadding: Int = 0,
        requiredEndPadding: Int = 0,
        bottomPadding: ViewAdjustmentUtils.Padding? = null
    ) {
        margin?.let { ViewAdjustmentUtils.setMargin(view, it) }
        padding?.let { ViewAdjustmentUtils.setPadding(view, it) }
        bottomPadding?.let { ViewAdjustmentUtils.setPadding(view, it) }
        if (requiredStartPadding != 0 || requiredEndPadding != 0) {
            val builder = ViewAdjustmentUtils.Padding.Builder()
            if (requiredStartPadding != 0) builder.setTop(getDimension(requiredStartPadding))
            if (requiredEndPadding != 0) builder.setBottom(getDimension(requiredEndPadding))
            ViewAdjustmentUtils.setPadding(view, builder.build())
        }
    }

    /**
     * Applies dimension resources: marginTop; marginBottom (or bottomMarginDimenId); paddingBottom (or
     * padding, bottom); unitMargin on every side.
     */
    fun adjustMarginAndPadding(
        view: View,
        marginTop: Int = 0,
        paddingBottom: Int = 0,
        marginBottom: Int = 0,
        padding: Int = 0,
        bottom: Int = 0,
        unitMargin: Int = 0,
        bottomMarginDimenId: Int = 0
    ) {
        val margin = ViewAdjustmentUtils.Margin.Builder()
        if (unitMargin != 0) getDimension(unitMargin).let {
            margin.setTop(it).setBottom(it).setLeft(it).setRight(it)
        }
        if (marginTop != 0) margin.setTop(getDimension(marginTop))
        (if (marginBottom != 0) marginBottom else bottomMarginDimenId).let {
            if (it != 0) margin.setBottom(getDimension(it))
        }
        ViewAdjustmentUtils.setMargin(view, margin.build())
        listOf(paddingBottom, padding, bottom).firstOrNull { it != 0 }?.let {
            ViewAdjustmentUtils.setPadding(view, ViewAdjustmentUtils.Padding.Builder().setBottom(getDimension(it)).build())
        }
    }

    fun View.adjustMarginAndPadding(
        margin: ViewAdjustmentUtils.Margin? = null,
        padding: ViewAdjustmentUtils.Padding? = null
    ) = adjustMarginAndPadding(this, margin, padding)

    /** padding: bottom padding resource; marginHorizontalResId: left and right margin resource. */
    fun View.adjustMarginAndPadding(
        padding: Int = 0,
        marginHorizontalResId: Int = 0,
        paddingValues: ViewAdjustmentUtils.Padding? = null
    ) {
        if (marginHorizontalResId != 0) getDimension(marginHorizontalResId).let {
            ViewAdjustmentUtils.setMargin(this, ViewAdjustmentUtils.Margin.Builder().setLeft(it).setRight(it).build())
        }
        if (padding != 0) adjustMarginAndPadding(this, padding = padding)
        paddingValues?.let { ViewAdjustmentUtils.setPadding(this, it) }
    }

    companion object {
        const val HEADER_FACTOR = 0.9f
    }
}
