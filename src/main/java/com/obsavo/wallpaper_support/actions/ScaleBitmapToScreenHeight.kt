/*
 * Loads an image file downsampled to roughly screen height, then fits bitmaps to the screen by
 * shrinking to its height, cropping to its centre, or stretching to its exact size. The transforms
 * take null or recycled input and return null. Once they produce a new bitmap they recycle the
 * input, so callers should keep only the returned value.
 */
package com.obsavo.wallpaper_support.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point

import java.io.File

import kotlin.math.roundToInt

fun loadBitmapMatchedToScreenSize(file: File, screenSize: Point): Bitmap? {
  val options = BitmapFactory.Options().apply {
    inJustDecodeBounds = true
  }

  // With inJustDecodeBounds set, this pass fills outHeight without allocating pixels.
  BitmapFactory.decodeFile(file.absolutePath, options)
  // For example, a 4000 px tall image on a 1920 px screen gives 2.08, which truncates to 2; any
  // ratio under 2 keeps full resolution.
  val calculatedImageScaleFactor = (options.outHeight.toFloat() / screenSize.y)
    .toInt()
    .takeIf { it > 1 }
    ?: 1
  options.inJustDecodeBounds = false
  options.inSampleSize = calculatedImageScaleFactor

  return BitmapFactory.decodeFile(file.absolutePath, options)
}

fun Bitmap?.matchBitmapToScreenHeight(screenSize: Point): Bitmap? = if (this == null || isRecycled) {
  null
} else {
  // Only shrinks. For example, a 1200x2000 bitmap with a screen height of 1000 gives a ratio of
  // 0.5 and a size of 600x1000; shorter bitmaps are returned as they are.
  if (height > screenSize.y) {
    val finalHeight = screenSize.y
    val scaleRatio = finalHeight.toFloat() / height
    val finalWidth = (width * scaleRatio).roundToInt()

    val finalSize = Point(finalWidth, finalHeight)
    val scaledUpBitmap = getResizedBitmap(finalSize)
    recycle()
    scaledUpBitmap
  } else {
    this
  }
}

/**
 * Sampling only steps by whole factors, so the second stage brings the height to exactly screen
 * height.
 */
fun scaleBitmapToScreenHeight(file: File, screenSize: Point): Bitmap? = loadBitmapMatchedToScreenSize(
  file,
  screenSize
)?.matchBitmapToScreenHeight(screenSize)

fun Bitmap?.centerBitmapToScreenWidth(screenSize: Point): Bitmap? = when {
  this == null -> null
  isRecycled -> null
  else -> {

    var safeScreenSize = screenSize

    // If the bitmap is shorter than the screen, the crop box keeps the screen's aspect ratio:
    // 1080x1920 becomes 540x960 for a height of 960.
    if (height < safeScreenSize.y) {
      val ratio = height.toFloat() / safeScreenSize.y
      safeScreenSize = Point((safeScreenSize.x * ratio).roundToInt(), height)
    }

    // If the box is still wider than the bitmap, it is narrowed to the bitmap's width and keeps
    // the same aspect ratio.
    if (safeScreenSize.x > width) {

      val ratio = width.toFloat() / safeScreenSize.x
      safeScreenSize = Point(width, (safeScreenSize.y * ratio).roundToInt())

    }

    val leftSpace = width - safeScreenSize.x
    val topSpace = height - safeScreenSize.y

    // Integer halving centres the box, and an odd spare pixel goes to the right or bottom.
    val left = leftSpace / 2
    val top = topSpace / 2

    var cropped: Bitmap? = null
    try {
      cropped = Bitmap.createBitmap(this, left, top, safeScreenSize.x, safeScreenSize.y)
      cropped
    } catch (e: Exception) {
      null
    } finally {
      // The source is recycled when the crop is a new bitmap or creation failed, and is kept when
      // createBitmap hands back the same instance.
      if (cropped !== this) recycle()
    }
  }
}

fun Bitmap?.scaleToRealScreenSize(screenSize: Point): Bitmap? {
  var finalBitmap: Bitmap? = null

  if (!(null == this || isRecycled)) {
    // Separate x and y ratios stretch the image to the exact screen size without keeping its
    // aspect ratio.
    finalBitmap = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888)
    val ratioX = screenSize.x.toFloat() / width
    val ratioY = screenSize.y.toFloat() / height

    val scaleMatrix = Matrix().apply {
      setScale(ratioX, ratioY)
    }

    val canvas = Canvas(finalBitmap)

    try {
      canvas.drawBitmap(this, scaleMatrix, Paint())
    } catch (e: Throwable) {
      // If drawing fails, null is returned without recycling the source.
      return null
    }
  }

  this?.recycle()
  return finalBitmap
}

fun Bitmap?.getResizedBitmap(screenSize: Point, angle: Int = 0): Bitmap? {
  var scaledBitmap: Bitmap? = null

  if (!(null == this || isRecycled)) {
    val width = this.width
    val height = this.height
    val scaleWidth = screenSize.x.toFloat() / width
    val scaleHeight = screenSize.y.toFloat() / height
    val matrix = Matrix()
    // Rotation comes before scaling; with angle 0 the output has exactly the size given by
    // screenSize.
    matrix.postRotate(angle.toFloat())
    matrix.postScale(scaleWidth, scaleHeight)
    scaledBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
  }
  // The input is freed unless createBitmap returned that same instance.
  if (scaledBitmap !== this) this?.recycle()
  return scaledBitmap
}
