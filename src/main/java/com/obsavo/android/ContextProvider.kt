/*
 * Converts dp to whole pixels as dp × densityDpi / 160, truncated; for example, 10dp at 480 dpi
 * gives 30.
 */
package com.obsavo.android

import android.content.Context

fun Context.convertDpToPixelInt(dp: Float): Int {
  val densityDpi = resources.displayMetrics.densityDpi.toFloat()
  return (dp * (densityDpi / 160f)).toInt()
}
