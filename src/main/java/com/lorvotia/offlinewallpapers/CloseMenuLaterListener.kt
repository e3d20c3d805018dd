/*
 * Menu listener that runs the supplied DelayAction each time the menu expands and does nothing
 * when the menu collapses.
 */
package com.lorvotia.offlinewallpapers

import com.lorvotia.expanded_button.FloatingActionsMenu
import com.obsavo.android.logic.actions.DelayAction

class CloseMenuLaterListener(private val closeMenuAction: DelayAction): FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    override fun onMenuExpanded() =closeMenuAction.execute()

    override fun onMenuCollapsed() {}
}
