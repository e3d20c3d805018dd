/*
 * Scrolls the preview strip to a position, then nudges it so that item rests where the snap helper
 * would settle it. The correction is posted because scrollToPosition only requests a layout, and
 * the item's view exists only after that pass.
 */
package com.lorvotia.offlinewallpapers

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.obsavo.operators.actions.ParametrizedAction

class ScrollPreviewAction(private val fragment: WallpapersPreviewFragment, private val snapHelper: SnapHelper) : ParametrizedAction<Int>() {
    override fun execute(scrollToPosition: Int) {
        fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).scrollToPosition(scrollToPosition)
        fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).post(Runnable {
            // Align the target item with the snap position once it has been laid out
            val layoutManager: RecyclerView.LayoutManager? = fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).layoutManager
            if (layoutManager != null) {
                // If the item has no laid-out view yet, the correction is skipped and the plain
                // scroll stands.
                val snapView = layoutManager.findViewByPosition(scrollToPosition)
                if (snapView != null) {
                    val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                    // Index 0 is the x distance and 1 is y. Zero in both means the item is already
                    // aligned, while [40, 0] scrolls the strip 40 pixels horizontally.
                    if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                        fragment.view!!.findViewById<RecyclerView>(R.id.wallpaperPreview).scrollBy(snapDistance[0], snapDistance[1])
                    }
                }
            }
        })
    }

}
