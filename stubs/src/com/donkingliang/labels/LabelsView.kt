// Replacement for the LabelsView library: only what this app calls.
package com.donkingliang.labels

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** Shows one TextView per label, one under the other, with the text the provider gives. */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        // Stacks labels in one column; the library wraps them into rows.
        orientation = VERTICAL
    }

    fun <T> setLabels(labels: List<T>?, provider: LabelTextProvider<T>) {
        removeAllViews()
        labels?.forEachIndexed { position, data ->
            val label = TextView(context)
            label.text = provider.getLabelText(label, position, data)
            addView(label)
        }
    }

    /** Gives the text of the label for [data]; may also style the label's TextView. */
    fun interface LabelTextProvider<T> {
        fun getLabelText(label: TextView?, position: Int, data: T): CharSequence?
    }
}
