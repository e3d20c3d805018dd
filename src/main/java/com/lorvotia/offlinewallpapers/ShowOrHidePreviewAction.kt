/*
 * Shows or hides the preview strip with a 500 ms fade. Showing first refreshes the strip's data
 * and calls closeAction on the current page's fragment when it is a SingleWallpaperFragment. It
 * then scrolls the strip to the pager's current page through the given action. The strip becomes
 * visible when the fade-in starts and gone only when the fade-out ends, so it stays on screen
 * while it fades.
 */
package com.lorvotia.offlinewallpapers

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obsavo.operators.actions.ParametrizedAction

class ShowOrHidePreviewAction(private val fragment: WallpapersPreviewFragment, private val scrollAction: ParametrizedAction<Int>) : ParametrizedAction<Boolean>() {
    override fun execute(show: Boolean) {
        // These guards make a repeated request a no-op. Hiding a strip that is not visible returns
        // early, and so does showing one that is already visible.
        if (!show && fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).visibility != View.VISIBLE) {
            return
        }
        if (show && fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).visibility == View.VISIBLE) {
            return
        }
        if (show) {
            // Rebinding every cell lets the selection border follow the page now current in the
            // pager.
            fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).adapter?.notifyDataSetChanged()
            val currentItem: Int = fragment.view!!.findViewById<ViewPager>(R.id.pager).currentItem
            (fragment.view!!.findViewById<ViewPager>(R.id.pager).adapter as? FragmentStateViewPageAdapter)?.getItem(currentItem)?.let { (it as? SingleWallpaperFragment)?.closeAction() }
            scrollAction.execute(currentItem)
        }
        // The view's property animator starts by itself on the next frame, so no start call is
        // needed after alpha and duration are set.
        val animate = fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).animate()
        animate.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                if (show) {
                    fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!show) {
                    fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).visibility = View.GONE
                }
            }

        })
        if (show) {
            animate.alpha(1f).setDuration(500)
        } else {
            animate.alpha(0f).setDuration(500)
        }
    }
}
