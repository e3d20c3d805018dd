/*
 * Matches a ListMode only when it differs from CategoryProvider's current category, which is read
 * at match time.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher

internal object OtherCategoryMatcher : Matcher<ListMode> {
    override fun match(mode: ListMode): Boolean = mode != CategoryProvider.currentCategory
}
