/*
 * Pairs an original image size with an optional result bitmap, which recycle frees when it is
 * present.
 */
package com.obsavo.wallpaper_support.actions

import android.graphics.Bitmap
import android.graphics.Point

data class BitmapInfo(val originalSize: Point, val resultBitmap: Bitmap?) {
  fun recycle() {
    resultBitmap?.recycle()
  }
}
