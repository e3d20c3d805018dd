/*
 * Runs a category change by handing the given ListMode straight to
 * CategoryProvider.changeCurrentCategory.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.actions.ParametrizedAction

internal object ChangeCategoryAction : ParametrizedAction<ListMode>() {
    override fun execute(param: ListMode) = CategoryProvider.changeCurrentCategory(param)
}
