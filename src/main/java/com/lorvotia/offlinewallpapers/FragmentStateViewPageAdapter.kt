/*
 * Exposes a ListAdapter of SingleWallpaperFragment pages to a ViewPager. getItem and getCount read
 * straight through to the wrapped adapter, and an observer forwards that adapter's change
 * notifications so the pager refreshes.
 */
package com.lorvotia.offlinewallpapers

import android.database.DataSetObserver
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obsavo.android.logic.impl.ListAdapter

class FragmentStateViewPageAdapter(fm: FragmentManager, private val adapter: ListAdapter<SingleWallpaperFragment>):
    FragmentStatePagerAdapter(fm) {

    private val observer: DataSetObserver

    init {
        observer = object : DataSetObserver() {
            override fun onChanged() {
                this@FragmentStateViewPageAdapter.notifyDataSetChanged()
            }
        }

        // Registered at construction, so any change the wrapped adapter reports calls
        // notifyDataSetChanged on this pager adapter.
        adapter.registerObserver(observer)
    }

    override fun getItem(position: Int): Fragment {
        return adapter.getItem(position)
    }

    override fun getCount(): Int {
        return adapter.count
    }

    override fun saveState(): Parcelable? {
        // With the states array dropped, restored pages are recreated through getItem without
        // their earlier saved fragment state.
        val bundle = super.saveState() as Bundle?
        bundle?.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        return bundle
    }
}
