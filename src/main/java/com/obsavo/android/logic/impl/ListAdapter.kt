package com.obsavo.android.logic.impl

import android.database.DataSetObservable
import com.obsavo.operators.fillers.ViewFiller

/** A list that tells its registered observers when it is filled anew. */
class ListAdapter<T> : DataSetObservable(), ViewFiller<List<T>> {
    private var items: List<T> = emptyList()

    val count: Int
        get() = items.size

    override fun fillValue(value: List<T>) {
        items = value
        notifyChanged()
    }

    fun getItem(position: Int): T = items[position]
}
