package com.obsavo.wallpaper_support.helpers

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/** The moments of an action at which an ad may be shown: before it, after it, both or none. */
enum class AdAvailableOption(val value: Int) {
    BEFORE(1),
    AFTER(2),
    BOTH(3),
    OFF(0)
}

/** True when this moment (BEFORE or AFTER) is one that [allowed] permits. */
fun AdAvailableOption.shoudBeShown(allowed: AdAvailableOption): Boolean =
    value != 0 && (allowed.value and value) == value

@Suppress("DEPRECATION")
fun getRealDeviceSizeInPixels(context: Context): Point {
    val size = Point()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
    return size
}
