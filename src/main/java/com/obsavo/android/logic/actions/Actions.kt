/*
 * Builds a parametrized action that shows or hides a view according to a predicate tested against
 * each executed parameter.
 */
package com.obsavo.android.logic.actions

import android.view.View

import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

fun <P : Any, V : View> changeVisibilityAction(viewProvider: ViewProvider<V>, showCondition: P.() -> Boolean) = object : ParametrizedAction<P>() {
  override fun execute(o: P) {
    // The condition runs with o as its receiver, and the view is read from the provider on every
    // execute.
    if (o.showCondition()) {
      viewProvider.view.apply { show() }
    } else {
      viewProvider.view.apply { hide() }
    }
  }
}
