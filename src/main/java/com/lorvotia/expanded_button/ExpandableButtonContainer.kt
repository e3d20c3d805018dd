/*
 * A LinearLayout that, on construction, inflates expandable_button_container and attaches its
 * views to itself.
 */
package com.lorvotia.expanded_button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class ExpandableButtonContainer(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.expandable_button_container, this, true)
    }

}
