package com.obsavo.wallpaper_support.ads

import com.obsavo.android.dialogs.WPLogger

/** The pattern is a string of '1' (show) and '0' (skip) read one character per ad chance, over and over; "" never shows. */
class AdsPatternShowProvider(private val logger: WPLogger) {
    private var pattern = ""
    private var position = 0

    fun changePattern(newPattern: String) {
        pattern = newPattern.filter { it == '0' || it == '1' }
        position = 0
    }

    fun shouldBeShown(): Boolean {
        if (pattern.isEmpty()) return false
        val show = pattern[position % pattern.length] == '1'
        position++
        logger.logEvent("Pattern $pattern: ${if (show) "show" else "skip"}")
        return show
    }
}
