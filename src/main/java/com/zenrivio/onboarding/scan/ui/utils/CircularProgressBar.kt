package com.zenrivio.onboarding.scan.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The onboarding scan's ring: a track, the arc of the scan's percent from the top clockwise, and a
 * round cap of primaryCapSize at the arc's end.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var progress = 0

    var strokeWidth: Int = (8 * resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            invalidate()
        }

    var primaryCapSize: Int = (14 * resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#D6DCE5")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#1A73E8")
    }
    private val capPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1A73E8") }
    private val oval = RectF()

    /** The percent shown, kept within 0 to 100. */
    fun setProgress(percent: Int) {
        progress = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = maxOf(strokeWidth, primaryCapSize) / 2f
        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        val radius = min(width, height) / 2f - inset
        if (radius <= 0) return
        val cx = paddingLeft + width / 2f
        val cy = paddingTop + height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        trackPaint.strokeWidth = strokeWidth.toFloat()
        progressPaint.strokeWidth = strokeWidth.toFloat()
        canvas.drawOval(oval, trackPaint)
        val sweep = 360f * progress / 100f
        canvas.drawArc(oval, -90f, sweep, false, progressPaint)
        val end = Math.toRadians((sweep - 90f).toDouble())
        canvas.drawCircle(cx + radius * cos(end).toFloat(), cy + radius * sin(end).toFloat(), primaryCapSize / 2f, capPaint)
    }
}
