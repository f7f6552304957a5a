// Replacement for the RangeSeekBar library: only what this app calls.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A two-thumb seek bar over the range 0..100. Thumbs are dragged by touch; each change (from a
 * drag or [setProgress]) goes to the listener with both values. Each thumb's indicator text is
 * drawn above it, within the bar's bounds. Without thumb overlap the thumbs stay at least a
 * thumb's width apart.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val leftSeekBar = SeekBar(this)
    val rightSeekBar = SeekBar(this).apply { value = MAX }

    private var enableThumbOverlap = true
    private var listener: OnRangeChangedListener? = null
    private var touching: SeekBar? = null

    /**
     * Colors, line width and text size are fixed here and the XML attrs are never read, unlike the
     * library, which styles the bar from its rsb_ XML attributes.
     */
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * density
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setEnableThumbOverlap(enableThumbOverlap: Boolean) {
        this.enableThumbOverlap = enableThumbOverlap
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    /**
     * Values are clamped to the fixed 0..100 range, so setProgress(-5f, 150f) gives 0 and 100. In
     * the library the range comes from setRange or the XML attributes instead.
     */
    fun setProgress(leftValue: Float, rightValue: Float) {
        leftSeekBar.value = leftValue.coerceIn(MIN, MAX)
        rightSeekBar.value = rightValue.coerceIn(leftSeekBar.value, MAX)
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false)
    }

    private fun thumbWidth(bar: SeekBar) = bar.thumbDrawable?.intrinsicWidth?.takeIf { it > 0 } ?: (DEFAULT_THUMB_DP * density).toInt()

    private fun thumbHeight(bar: SeekBar) = bar.thumbDrawable?.intrinsicHeight?.takeIf { it > 0 } ?: (DEFAULT_THUMB_DP * density).toInt()

    private val thumbSize get() = maxOf(thumbWidth(leftSeekBar), thumbWidth(rightSeekBar))

    private val textHeight get() = textPaint.fontSpacing + 4 * density

    private val trackLeft get() = paddingLeft + thumbSize / 2f

    private val trackWidth get() = (width - paddingLeft - paddingRight - thumbSize).toFloat().coerceAtLeast(1f)

    private fun xOf(value: Float) = trackLeft + (value - MIN) / (MAX - MIN) * trackWidth

    private fun valueOf(x: Float) = (MIN + (x - trackLeft) / trackWidth * (MAX - MIN)).coerceIn(MIN, MAX)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = paddingTop + paddingBottom + textHeight.toInt() +
            maxOf(thumbHeight(leftSeekBar), thumbHeight(rightSeekBar))
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val thumbTop = paddingTop + textHeight
        val centerY = thumbTop + maxOf(thumbHeight(leftSeekBar), thumbHeight(rightSeekBar)) / 2f
        linePaint.color = Color.GRAY
        canvas.drawLine(trackLeft, centerY, trackLeft + trackWidth, centerY, linePaint)
        linePaint.color = Color.WHITE
        canvas.drawLine(xOf(leftSeekBar.value), centerY, xOf(rightSeekBar.value), centerY, linePaint)
        for (bar in listOf(leftSeekBar, rightSeekBar)) {
            val x = xOf(bar.value)
            val w = thumbWidth(bar)
            val h = thumbHeight(bar)
            val drawable = bar.thumbDrawable
            if (drawable != null) {
                drawable.setBounds((x - w / 2f).toInt(), (centerY - h / 2f).toInt(), (x + w / 2f).toInt(), (centerY + h / 2f).toInt())
                drawable.draw(canvas)
            } else {
                canvas.drawCircle(x, centerY, w / 2f, linePaint)
            }
            bar.indicatorText?.let {
                // Centered over the thumb, but kept whole within the bar's bounds.
                val half = textPaint.measureText(it) / 2
                val textX = x.coerceAtMost(width - paddingRight - half).coerceAtLeast(paddingLeft + half)
                canvas.drawText(it, textX, paddingTop - textPaint.ascent(), textPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val leftDistance = abs(event.x - xOf(leftSeekBar.value))
                val rightDistance = abs(event.x - xOf(rightSeekBar.value))
                val thumbsX = xOf(leftSeekBar.value)
                val bar = when {
                    leftDistance < rightDistance -> leftSeekBar
                    rightDistance < leftDistance -> rightSeekBar
                    // Thumbs on one spot: take the one that can move toward the touch.
                    event.x < thumbsX || (event.x == thumbsX && rightSeekBar.value >= MAX) -> leftSeekBar
                    else -> rightSeekBar
                }
                touching = bar
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, bar === leftSeekBar)
                moveTo(bar, event.x)
            }
            MotionEvent.ACTION_MOVE -> touching?.let { moveTo(it, event.x) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching?.let {
                touching = null
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this, it === leftSeekBar)
            }
        }
        return true
    }

    private fun moveTo(bar: SeekBar, x: Float) {
        val gap = if (enableThumbOverlap) 0f else thumbSize / trackWidth * (MAX - MIN)
        bar.value = if (bar === leftSeekBar) {
            valueOf(x).coerceAtMost((rightSeekBar.value - gap).coerceAtLeast(MIN))
        } else {
            valueOf(x).coerceAtLeast((leftSeekBar.value + gap).coerceAtMost(MAX))
        }
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true)
    }

    private companion object {
        /**
         * The bounds are constants here. The library lets setRange or its XML attributes choose
         * them.
         */
        const val MIN = 0f
        const val MAX = 100f
        const val DEFAULT_THUMB_DP = 24
    }
}
