// Replacement for the MagicIndicator library: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/**
 * A rounded line under (or, when tall, behind) the current title, sliding between titles while
 * the pager scrolls. [MODE_MATCH_EDGE] spans the title's width, [MODE_EXACTLY] is [lineWidth]
 * wide and centered on it. [yOffset] lifts it from the bottom. With [setColors] the line takes
 * the color of its page (colors repeat), blended while scrolling.
 */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    var mode = MODE_MATCH_EDGE
    var lineHeight = 3 * resources.displayMetrics.density
    var lineWidth = 0f
    var roundRadius = 0f
    var yOffset = 0f

    private var colors: List<Int> = emptyList()
    private var titles: List<View?> = emptyList()
    private var position = 0
    private var positionOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
        invalidate()
    }

    override fun onTitlesProvided(titles: List<View?>) {
        this.titles = titles
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        positionOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val current = titles.getOrNull(position) ?: return
        val next = titles.getOrNull(position + 1) ?: current
        val left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * positionOffset
        val right = lineRight(current) + (lineRight(next) - lineRight(current)) * positionOffset
        if (colors.isNotEmpty()) {
            val from = colors[position % colors.size]
            val to = colors[(position + 1) % colors.size]
            paint.color = ArgbEvaluator().evaluate(positionOffset, from, to) as Int
        }
        val bottom = height - yOffset
        rect.set(left, bottom - lineHeight, right, bottom)
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    private fun lineLeft(title: View): Float =
        if (mode == MODE_EXACTLY) title.left + (title.width - lineWidth) / 2 else title.left.toFloat()

    private fun lineRight(title: View): Float =
        if (mode == MODE_EXACTLY) title.left + (title.width + lineWidth) / 2 else title.right.toFloat()

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_EXACTLY = 2
    }
}
