/*
 * Reacts to pager movement: any scroll state change hides the preview strip. Each newly selected
 * page bumps the shared ad counter, may show a fullscreen ad, and closes the actions of both
 * neighbouring pages. It then refreshes categories and arrows through the fragment.
 */
package com.lorvotia.offlinewallpapers

import androidx.viewpager.widget.ViewPager
import com.lorvotia.offlinewallpapers.ads.AdsCounter
import com.obsavo.android.logic.impl.ListAdapter

class WallpaperPageChangeListener(private val fragment: WallpapersPreviewFragment, private val listAdapter: ListAdapter<SingleWallpaperFragment>) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        fragment.showOrHidePreview.execute(false)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AdsCounter.counter.incrementAndGet()
        fragment.tryShowFullscreenAd()
        // Close the open actions of the neighbouring pages
        fragment.tryCatchFunc { listAdapter.getItem(position - 1).closeAction() }
        fragment.tryCatchFunc { listAdapter.getItem(position + 1).closeAction() }
        fragment.hideCategoriesIfNeeded()
        fragment.updateArrows()
    }
}
