/*
 * One-method interface supplying a ParametrizedAction that takes ActionValues.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues

interface OptionActionProvider {
    fun processOptionAction(): ParametrizedAction<ActionValues>
}
