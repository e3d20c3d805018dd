/*
 * Uses one view type only. Every holder is inflated from the same layout and keeps the filler the
 * creator made for it, and binding passes the item at that position to the filler, which is reused
 * as rows scroll.
 */
package com.obsavo.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obsavo.android.operators.fillers.ViewFillerCreator
import com.obsavo.operators.fillers.ViewFiller

/** Shows each item in a view inflated from [layoutId] and filled by the creator's filler. */
class SingleViewRecyclerAdapter<T>(
    private val layoutId: Int,
    private val fillerCreator: ViewFillerCreator<T, View>
) : RecyclerView.Adapter<SingleViewRecyclerAdapter.Holder<T>>() {
    private val items = mutableListOf<T>()

    class Holder<T>(view: View, val filler: ViewFiller<T>) : RecyclerView.ViewHolder(view)

    fun addItems(list: List<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return Holder(view, fillerCreator.createViewFiller(view))
    }

    override fun onBindViewHolder(holder: Holder<T>, position: Int) = holder.filler.fillValue(items[position])

    override fun getItemCount() = items.size
}
