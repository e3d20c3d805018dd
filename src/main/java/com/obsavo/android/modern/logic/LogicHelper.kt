/*
 * All four parts share one scope id; the action provider gets this helper, which its resolvers
 * use.
 */
package com.obsavo.android.modern.logic

import androidx.fragment.app.FragmentActivity
import com.obsavo.android.actions.ActionProvider
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.android.helpers.NamedProvider
import com.obsavo.android.instancestate.InstanceStateSaverImpl

/** The logic parts of one activity: kept state, request codes, activity results and action resolvers. */
class LogicHelper(val activity: FragmentActivity, scopeId: String) {
    val stateSaver = InstanceStateSaverImpl(scopeId)
    val namedProvider = NamedProvider(scopeId, stateSaver)
    val activityResultManager = ActivityResultManager()
    val actionProvider = ActionProvider(this)

    init {
        // Runs after all four fields are set, because Kotlin runs property initializers and init
        // blocks in order; throws if DaggerProvider has no component.
        DaggerProvider.getBaseComponent().getDefaultActions().getDafaultRegistredActions(this)
    }
}
