/*
 * Reads the wallpaper option from action values, so a plain function can be passed where the
 * option must be selected or branched on.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.WallpaperOption

internal object OptionOfActionValues : (ActionValues) -> WallpaperOption {
    override fun invoke(it: ActionValues): WallpaperOption = it.option
}
