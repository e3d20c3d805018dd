/*
 * The resolver checks each requested permission and answers true at once when none are missing.
 * Otherwise it asks only for the missing ones under its request code and returns nothing itself.
 * The answer is left to the activity's permission callback, which routes it back through
 * ActionProvider.returnResult with the same code.
 */
package com.obsavo.android.helpers.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.finanteq.test.testactions.actions.ActionCaller
import com.finanteq.test.testactions.actions.SimpleActionResolver
import com.obsavo.android.actions.DefaultResolver
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.initializers.Initializer

/** Asks for [permissions]; the activity answers true when all are granted. */
@DefaultResolver(defaultResolver = PermissionResolver::class)
class PermissionActionCaller(val permissions: List<String>) : ActionCaller<Boolean>

class PermissionResolver : SimpleActionResolver<PermissionActionCaller, Boolean>() {
    override fun LogicHelper.setupLogic(init: InitializerManger) {
        init.add(Initializer {
            val missing = caller.permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            // An empty permissions list also reaches this branch and yields true.
            if (missing.isEmpty()) returnResult(true)
            else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), code)
        })
    }
}
