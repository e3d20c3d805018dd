package com.obsavo.android.dagger

import com.obsavo.android.modern.logic.LogicHelper

/** Registers the app's own actions each time a LogicHelper starts. */
interface DefaultActionProvider {
    fun getDafaultRegistredActions(logicHelper: LogicHelper)
}
