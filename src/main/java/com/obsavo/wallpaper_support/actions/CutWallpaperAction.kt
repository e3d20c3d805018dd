/*
 * Data value grouping a nullable file, an x value, a screen size, an option and a saved flag.
 */
package com.obsavo.wallpaper_support.actions

import android.graphics.Point
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

data class CutWallpaperAction(
    val file: File?,
    val x: Int,
    val screenSize: Point,
    val option: WallpaperOption,
    val isAssetSaved: Boolean
)
