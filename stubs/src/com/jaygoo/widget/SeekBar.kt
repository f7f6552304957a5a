// Replacement for the RangeSeekBar library: only what this app calls.
package com.jaygoo.widget

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** One thumb of a [RangeSeekBar]: its value, its drawable and the text shown above it. */
class SeekBar internal constructor(private val owner: RangeSeekBar) {
    internal var value = 0f
    internal var thumbDrawable: Drawable? = null
        private set
    internal var indicatorText: String? = null
        private set

    fun setThumbDrawableId(thumbDrawableId: Int) {
        thumbDrawable = ContextCompat.getDrawable(owner.context, thumbDrawableId)
        owner.requestLayout()
        owner.invalidate()
    }

    fun setIndicatorText(text: String?) {
        indicatorText = text
        owner.invalidate()
    }
}
