/*
 * Keeps shared ad bookkeeping in one singleton: atomic counters, plus a first-call duration and a
 * second-server flag that toastContent reports.
 */
package com.lorvotia.offlinewallpapers.ads

import java.util.concurrent.atomic.AtomicInteger

object AdsCounter {
    val counter = AtomicInteger(0)
    private val code3Counter = AtomicInteger(0)
    var firstCallDurationInMs: Long = 0L
    var wasSecondServerCalled: Boolean = false



    fun adFailure(code: Int) {
        code3Counter.incrementAndGet()
    }

    /**
     * Rebuilt on every read from the current field values, one per line.
     */
    val toastContent: String
        get() = buildString {
            append("Czas wywołania serwer1: ").append(firstCallDurationInMs).append(" ms\n")
            append("Czy wywołano drugi: ").append(if (wasSecondServerCalled) "tak" else "nie").append('\n')
        }

}
