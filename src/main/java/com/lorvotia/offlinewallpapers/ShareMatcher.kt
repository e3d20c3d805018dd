/*
 * Matches share actions whose file actually exists on disk and whose ad state is BEFORE.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

internal object ShareMatcher : Matcher<ActionValues> {
    override fun match(values: ActionValues): Boolean = values.option == WallpaperOption.SHARE &&
                    values.file?.exists() ?: false &&
                    values.adState == AdAvailableOption.BEFORE
}
