/*
 * Matches values ready for the system set-wallpaper intent: a file is present, the ad state is
 * BEFORE, and the option is SET_BY_SYSTEM_INTENT. Only a non-null file is required; whether the
 * file exists on disk is not checked.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

internal object SetBySystemMatcher : Matcher<ActionValues> {
    override fun match(values: ActionValues): Boolean {
        return values.file != null &&
                values.adState == AdAvailableOption.BEFORE &&
                values.option == WallpaperOption.SET_BY_SYSTEM_INTENT
    }
}
