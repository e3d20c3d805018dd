/*
 * Every add overload wraps its work in a deferred Initializer, so a view or value is read only
 * when initialize runs, not when the step is added.
 */
package com.obsavo.android.logic.initializers

import android.view.View
import com.obsavo.operators.actions.Action
import com.obsavo.operators.fillers.ViewFiller
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.initializers.Initializer
import com.obsavo.operators.setups.Setup
import com.obsavo.operators.values.ValueProvider

/** Collects the steps of a screen's setup and runs them in the order they were added. */
class InitializerManger : Initializer {
    private val initializers = mutableListOf<Initializer>()

    fun add(initializer: Initializer) {
        initializers.add(initializer)
    }

    fun <V> add(setup: Setup<V>, viewProvider: ViewProvider<V>) = add(Initializer { setup.setup(viewProvider.view) })

    fun addAction(action: Action) = add(Initializer { action.execute() })

    /**
     * The click listener is attached at initialize time, to whatever view the provider returns
     * then.
     */
    fun addOnClick(action: Action, viewProvider: ViewProvider<out View>) =
        add(Initializer { viewProvider.view.setOnClickListener { action.execute() } })

    fun <T> addFillers(filler: ViewFiller<T>, valueProvider: ValueProvider<T>) =
        add(Initializer { filler.fillValue(valueProvider.getValue()) })

    override fun initialize() {
        // Being an Initializer itself, a manager can be added to another; each call runs every
        // step again.
        initializers.forEach { it.initialize() }
    }
}
