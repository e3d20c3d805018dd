/*
 * Animator end callback that hides the arrow_up image inside the view of the fragment held by the
 * given ArrowUpHintInitializer.
 */
package com.lorvotia.offlinewallpapers

import android.animation.Animator
import android.widget.ImageView
import androidx.core.view.isVisible

internal class HideArrowUpOnEnd(
    private val outer: ArrowUpHintInitializer
) : (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        outer.fragment.requireView().findViewById<ImageView>(R.id.arrow_up)?.isVisible = false
    }
}
