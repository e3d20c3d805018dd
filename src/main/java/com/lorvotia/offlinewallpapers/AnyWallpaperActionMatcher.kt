/*
 * Matches any action values whose wallpaperId is zero or greater, so only negative ids are
 * rejected.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher
import com.obsavo.wallpaper_support.actions.ActionValues

internal object AnyWallpaperActionMatcher : Matcher<ActionValues> {
    override fun match(values: ActionValues) = values.wallpaperId >= 0
}
