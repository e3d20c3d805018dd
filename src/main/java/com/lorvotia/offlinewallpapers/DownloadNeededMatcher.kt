/*
 * Matches values that still need a download: a nonzero wallpaper id, no file yet, and ad state
 * BEFORE. For example, id 5 with a null file in BEFORE matches, while id 0 never does.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

internal object DownloadNeededMatcher : Matcher<ActionValues> {
    override fun match(values: ActionValues):Boolean {
        return values.wallpaperId != 0 && values.file == null && values.adState == AdAvailableOption.BEFORE
    }
}
