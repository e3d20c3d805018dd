package com.obsavo.wallpaper_support.actions

import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File
import java.io.Serializable

/** What the user asked for a wallpaper, its file once written, and the ad moment it is at. */
data class ActionValues(
    val wallpaperId: Int,
    val option: WallpaperOption,
    val file: File?,
    val adState: AdAvailableOption
) : Serializable
