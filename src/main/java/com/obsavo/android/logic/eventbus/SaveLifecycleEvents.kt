/*
 * Three lifecycle callbacks, and a bus that fans each one out to the registered listeners in
 * registration order.
 */
package com.obsavo.android.logic.eventbus

interface SaveLifecycleEvents {
    fun onStartSafeLifecycle()

    fun onStopSafeLifecycle()

    fun onDestroySafeLifecycle()
}

/** Passes the activity's start, stop and destroy on to everything registered. */
class SafeLifecycleBus : SaveLifecycleEvents {
    private val listeners = mutableListOf<SaveLifecycleEvents>()

    fun register(listener: SaveLifecycleEvents) {
        listeners.add(listener)
    }

    /**
     * Iterates a copy, so a listener may register another during the call; the new one first hears
     * the next event.
     */
    override fun onStartSafeLifecycle() = listeners.toList().forEach { it.onStartSafeLifecycle() }

    override fun onStopSafeLifecycle() = listeners.toList().forEach { it.onStopSafeLifecycle() }

    override fun onDestroySafeLifecycle() = listeners.toList().forEach { it.onDestroySafeLifecycle() }
}
