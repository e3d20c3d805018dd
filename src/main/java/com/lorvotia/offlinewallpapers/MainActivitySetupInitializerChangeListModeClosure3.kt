package com.lorvotia.offlinewallpapers

import com.obsavo.operators.matchers.Matcher

internal object MainActivitySetupInitializerChangeListModeClosure3 : Matcher<ListMode> {
    override fun match(mode: ListMode): Boolean = mode != CategoryProvider.currentCategory
}
