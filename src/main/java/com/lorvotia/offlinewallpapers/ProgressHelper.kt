/*
 * Data value pairing a wallpaper id and option with a Start, Stop or Canceled state.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.helpers.WallpaperOption

data class ProgressHelper(val wallpaperId: Int, val option: WallpaperOption, val progressState: ProgressState) {
    enum class ProgressState { Start, Stop, Canceled }
}
