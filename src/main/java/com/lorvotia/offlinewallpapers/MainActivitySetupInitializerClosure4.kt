package com.lorvotia.offlinewallpapers

import com.lorvotia.expanded_button.FloatingActionsMenu
import com.obsavo.android.logic.actions.DelayAction

class MainActivitySetupInitializerClosure4(private val closeMenuAction: DelayAction): FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    override fun onMenuExpanded() =closeMenuAction.execute()

    override fun onMenuCollapsed() {}
}
