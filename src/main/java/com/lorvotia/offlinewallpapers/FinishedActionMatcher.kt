/*
 * Matches values that already have a file and whose ad state is AFTER; a file in BEFORE or any
 * other state does not match.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

internal object FinishedActionMatcher : Matcher<ActionValues> {
    override fun match(values: ActionValues) = values.file != null && values.adState == AdAvailableOption.AFTER
}
