/*
 * Wires the horizontal thumbnail strip by attaching the adapter, a horizontal linear layout, the
 * snap helper and a click listener. Tapping a thumbnail jumps the pager to the same position and
 * asks the action to hide the strip. Thumbnail positions must therefore match pager page
 * positions.
 */
package com.lorvotia.offlinewallpapers

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager.widget.ViewPager
import com.obsavo.android.adapters.SingleViewRecyclerAdapter
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.setups.Setup

class PreviewListSetup(private val fragment: WallpapersPreviewFragment, private val adapter: SingleViewRecyclerAdapter<*>, private val snapHelper: SnapHelper, private val showOrHidePreview: ParametrizedAction<Boolean>) : Setup<RecyclerView> {
    override fun setup(view: RecyclerView) {
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(view)
        view.addOnItemTouchListener(RecyclerItemClickListener(fragment.context, view, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Passing false jumps straight to the page instead of scrolling smoothly through
                // the pages between.
                fragment.view!!.findViewById<ViewPager>(R.id.pager).setCurrentItem(position, false)
                showOrHidePreview.execute(false)
            }

            // Long clicks are deliberately ignored.
            override fun onLongItemClick(view: View, position: Int) {
            }
        }))
    }

}
