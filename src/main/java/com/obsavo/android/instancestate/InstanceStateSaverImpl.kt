/*
 * Bundle keys are the scope id followed by the holder key. restore must run before holder, since a
 * new holder reads its start value at that moment, and save needs every value to be Serializable
 * or null.
 */
package com.obsavo.android.instancestate

import android.os.Bundle
import com.obsavo.operators.values.ValueHolder
import java.io.Serializable

/** Keeps one value holder per key and saves their values with the instance state of [scopeId]. */
class InstanceStateSaverImpl(private val scopeId: String) {
    private val holders = mutableMapOf<String, ValueHolder<*>>()
    private var restored: Bundle? = null

    fun restore(savedInstanceState: Bundle?) {
        restored = savedInstanceState
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> holder(key: String, default: T?): ValueHolder<T> = holders.getOrPut(key) {
        ValueHolder(restored?.getSerializable(scopeId + key) as T? ?: default)
    } as ValueHolder<T>

    fun save(outState: Bundle) {
        holders.forEach { (key, holder) -> outState.putSerializable(scopeId + key, holder.value as Serializable?) }
    }
}
