/*
 * Declares a ViewGroup taking the usual context, attributes and default style; its onLayout
 * override has an empty body.
 */
package com.lorvotia.expanded_button

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class ExpandableMenuGroup(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }

}
