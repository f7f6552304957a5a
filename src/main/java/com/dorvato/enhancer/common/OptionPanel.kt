/*
 * Animates the option panel open and closed. Each direction runs two animators of the same length:
 * a vertical scale of the container from its top edge, whose start also starts the mask's fade, so
 * both move together. Clicks on the option text and the mask are disabled while an animation runs.
 * The arrow drawable on the option text changes at the end to match the new state.
 */
package com.dorvato.enhancer.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.animation.doOnStart
import com.dorvato.enhancer.R
import com.dorvato.enhancer.getDrawableByRes
import com.dorvato.enhancer.setRightDrawable

/**
 * The option panel of the photo and video repair screens: the option text that opens it, the
 * mask behind it, the panel and its scaled container.
 */
class OptionPanelViews(
    val optionTv: TextView,
    val expandMaskView: View,
    val optionExpandLayout: View,
    val expandContainerLayout: View
)

/**
 * Makes the panel visible as the mask starts fading in and grows the container from zero to full
 * height. At the end it re-enables both views and shows the up arrow; it runs whatever the panel's
 * current visibility.
 */
fun Context.expandOptionLayout(binding: OptionPanelViews, animDuration: Long) {
    binding.optionTv.isEnabled = false
    binding.expandMaskView.isEnabled = false
    val maskAnimator =
        ObjectAnimator.ofFloat(binding.expandMaskView, "alpha", 0f, 1f).setDuration(animDuration)
    maskAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            binding.optionExpandLayout.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })

    /**
     * Pivot at the top so the container unfolds downward rather than from its centre.
     */
    binding.expandContainerLayout.pivotY = 0f
    val layoutAnimator =
        ObjectAnimator.ofFloat(binding.expandContainerLayout, "scaleY", 0f, 1f)
            .setDuration(animDuration)
    layoutAnimator.doOnStart { maskAnimator.start() }
    layoutAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.optionTv.isEnabled = true
            binding.expandMaskView.isEnabled = true
            binding.optionTv.setRightDrawable(getDrawableByRes(R.mipmap.arrow_gray_up))
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    layoutAnimator.start()
}


/**
 * Reverses the opening. A panel that is already GONE returns at once; otherwise the container
 * shrinks to zero height and the panel is hidden at the end, with the down arrow. Only the option
 * text is re-enabled here, so the mask stays disabled until the next opening.
 */
fun Context.closeOptionLayout(binding: OptionPanelViews, animDuration: Long) {
    if (binding.optionExpandLayout.visibility == View.GONE) {
        return
    }
    binding.optionTv.isEnabled = false
    binding.expandMaskView.isEnabled = false
    val maskAnimator =
        ObjectAnimator.ofFloat(binding.expandMaskView, "alpha", 1f, 0f).setDuration(animDuration)

    binding.expandContainerLayout.pivotY = 0f
    val layoutAnimator =
        ObjectAnimator.ofFloat(binding.expandContainerLayout, "scaleY", 1f, 0f)
            .setDuration(animDuration)
    layoutAnimator.doOnStart { maskAnimator.start() }
    layoutAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.optionExpandLayout.visibility = View.GONE
            binding.optionTv.isEnabled = true
            binding.optionTv.setRightDrawable(getDrawableByRes(R.mipmap.arrow_gray_down))
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    layoutAnimator.start()
}
