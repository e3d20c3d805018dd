/*
 * Provides an AppButton that inflates menu_button and picks its icon by state. After the base
 * class redraws, setState shows activeIcon for Active and defaultIcon for every other state.
 */
package com.lorvotia.expanded_button

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class MenuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppButton(context, attrs, defStyleAttr, R.layout.menu_button) {

    /**
     * Only Active moves to Inactive; every other state is left as it is.
     */
    fun changeToInactiveIfNeeded() {
        if (currentButtonStyle == ButtonStyle.Active) {
            setState(ButtonStyle.Inactive)
        }
    }

    override fun setState(newState : ButtonStyle) {
        super.setState(newState)
        // This runs after super.setState, so it overrides the icon setStyle chose. A null
        // activeIcon clears the image.
        if (currentButtonStyle == ButtonStyle.Active) findViewById<ImageView>(R.id.imageView).setImageDrawable(activeIcon)
        else findViewById<ImageView>(R.id.imageView).setImageDrawable(defaultIcon)
    }

    /**
     * Only the field changes; the shown image updates on the next setState, collapse or setStyle.
     */
    fun changeDefaultIcon(icon: Int){
        context.getDrawable(icon)?.let {
            defaultIcon = it
        }
    }


}
