// Replacement for the loading-button library: only what this app calls.
package com.github.leandroborgesferreira.loadingbutton.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that can turn into a busy state: [startAnimation] hides its text and draws a spinning
 * arc; [revertAnimation] restores the text, then calls back. Callers set the enabled state.
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var isAnimating = false
    private var savedText: CharSequence? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val arcRect = RectF()

    fun startAnimation() {
        if (isAnimating) return
        isAnimating = true
        savedText = text
        text = ""
        invalidate()
    }

    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        if (isAnimating) {
            isAnimating = false
            text = savedText
            invalidate()
        }
        // Called at once here, with no morph back to wait for.
        onAnimationEndListener()
    }

    /** Stops the progress drawing; called when the owner is destroyed. */
    fun dispose() {
        isAnimating = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isAnimating) return
        val size = minOf(width, height) / 2f
        arcRect.set(width / 2f - size / 2, height / 2f - size / 2, width / 2f + size / 2, height / 2f + size / 2)
        paint.color = currentTextColor
        val start = (SystemClock.uptimeMillis() % 1000L) * 360f / 1000L
        canvas.drawArc(arcRect, start, 270f, false, paint)
        postInvalidateOnAnimation()
    }
}
