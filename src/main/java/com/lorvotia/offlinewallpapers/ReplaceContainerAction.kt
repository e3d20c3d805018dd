/*
 * Wraps another Action and forwards each execute call to it unchanged.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.operators.actions.Action

internal class ReplaceContainerAction(private val replaceContainer: Action) : Action {
    override fun execute() {
        this.replaceContainer.execute()
    }
}
