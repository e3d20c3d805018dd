/*
 * Plays a bounce hint on the up arrow in the fragment's view: the arrow slides 50 pixels down,
 * then back to its resting place. The fragment repeats this pair six times, with an end handler
 * that gets this initializer.
 */
package com.lorvotia.offlinewallpapers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView
import com.obsavo.operators.initializers.Initializer

class ArrowUpHintInitializer(internal val fragment: WallpapersPreviewFragment) : Initializer {
    override fun initialize() {
        val animatorSet1 = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(fragment.view!!.findViewById<ImageView>(R.id.arrow_up), "translationY", 50f)
        anim1.repeatCount = 0
        anim1.duration = 500

        val anim2 = ObjectAnimator.ofFloat(fragment.view!!.findViewById<ImageView>(R.id.arrow_up), "translationY", 0f)
        anim2.repeatCount = 0
        anim2.duration = 500

        // The second animator starts only after the first ends, so one cycle takes 1000 ms.
        animatorSet1.play(anim1).before(anim2)
        fragment.repeat(animatorSet1, 6, HideArrowUpOnEnd(this))
    }
}
