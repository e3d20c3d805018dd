/*
 * Two small contracts: putting a value into a view, and supplying a view.
 */
package com.obsavo.operators.fillers

interface ViewFiller<T> {
    fun fillValue(value: T)
}

interface ViewProvider<V> {
    val view: V
}
