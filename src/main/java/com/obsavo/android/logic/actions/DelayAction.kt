/*
 * Debounces on a main-looper Handler: each execute removes any pending run and posts a new one.
 * With delayMs 500 and calls at 0, 100 and 200 ms, the action runs once, at 700 ms. The instance
 * registers itself with the lifecycle bus when it is built. Destroy always removes a pending run,
 * while stop removes it only when runAfterStop is false.
 */
package com.obsavo.android.logic.actions

import android.os.Handler
import android.os.Looper
import com.obsavo.android.logic.eventbus.SafeLifecycleBus
import com.obsavo.android.logic.eventbus.SaveLifecycleEvents
import com.obsavo.operators.actions.Action

/**
 * Runs [action] once, [delayMs] after the last [execute]; a pending run is dropped when the
 * lifecycle stops, unless [runAfterStop].
 */
class DelayAction(
    lifecycleBus: SafeLifecycleBus,
    private val action: Action,
    private val delayMs: Long,
    val name: String,
    private val runAfterStop: Boolean
) : Action, SaveLifecycleEvents {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action.execute() }

    init {
        lifecycleBus.register(this)
    }

    override fun execute() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMs)
    }

    override fun onStartSafeLifecycle() {
    }

    override fun onStopSafeLifecycle() {
        if (!runAfterStop) handler.removeCallbacks(runnable)
    }

    override fun onDestroySafeLifecycle() {
        handler.removeCallbacks(runnable)
    }
}
