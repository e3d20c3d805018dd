package com.obsavo.wallpaper_support.ads

import android.os.SystemClock
import com.obsavo.android.dialogs.WPLogger

/** An ad may be shown when the break (in seconds) has passed since the last time this provider allowed one. */
class AdsTimeProvider(private val logger: WPLogger) {
    private var breakMs = 0L
    private var lastAllowedAt: Long? = null

    fun changeDefaultBreak(seconds: Int) {
        breakMs = seconds * 1000L
    }

    fun shouldBeShown(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastAllowedAt
        val show = last == null || now - last >= breakMs
        if (show) lastAllowedAt = now
        logger.logEvent("Break ${breakMs / 1000} s: ${if (show) "passed" else "not passed"}")
        return show
    }
}
