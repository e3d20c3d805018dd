/*
 * Holds a view until its animation finishes, then detaches it from its parent one second later,
 * posted on the current thread's looper.
 */
package com.lorvotia.offlinewallpapers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.view.View
import android.view.ViewGroup

class AnimationListener(val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        // The removal runs 1000 ms after the end callback, not at once; the no-argument Handler
        // binds to the calling thread's looper.
        Handler().postDelayed({
            val parent = (view.parent)
            // The check also passes when the view has no parent; the safe call then does nothing.
            if (parent is ViewGroup?) {
                parent?.removeView(view)
            }
        }, 1000)

    }
}
