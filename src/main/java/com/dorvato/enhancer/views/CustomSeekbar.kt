/*
 * Narrows an AppCompat seek bar so that a touch can only start on the thumb. A press outside the
 * thumb's horizontal bounds is refused, so tapping the track cannot jump the value.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatSeekBar

class CustomSeekbar(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AppCompatSeekBar(
    context, attrs, defStyleAttr
) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.seekBarStyle)
    constructor(context: Context) : this(context, null)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 如果需要根据约束的位置调整滑动, 可适当修改下面方法的内容即可
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val thumbBounds = thumb.bounds
            if (event.x.toInt() < thumbBounds.left || event.x.toInt() > thumbBounds.right) {
                // Returning false for ACTION_DOWN means this view gets none of the rest of that
                // gesture.
                return false
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
