package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** A row of stars; tapping the n-th star sets the rating to n and tells the listener. */
class RatingBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.LinearLayout(context, attrs, defStyleAttr) {

    interface OnRatingListener {
        fun onRating(rating: Int)
    }

    private var listener: OnRatingListener? = null

    /** Stars filled, 0 to STAR_COUNT. */
    var rating: Int = 0
        set(value) {
            field = value.coerceIn(0, STAR_COUNT)
            for (i in 0 until childCount) {
                (getChildAt(i) as android.widget.ImageView).setImageResource(
                    if (i < field) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
                )
            }
        }

    init {
        orientation = HORIZONTAL
        for (i in 1..STAR_COUNT) {
            addView(android.widget.ImageView(context).apply {
                setOnClickListener {
                    rating = i
                    listener?.onRating(i)
                }
            })
        }
        rating = 0
    }

    fun setOnRatingListener(listener: OnRatingListener?) {
        this.listener = listener
    }

    companion object {
        const val STAR_COUNT = 5
    }
}
