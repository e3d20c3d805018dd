/*
 * resolve stores the caller, its request code and the result callback, then lets the subclass add
 * steps to a new InitializerManger through setupLogic and runs them; returnResult passes a value
 * to that stored callback.
 */
package com.finanteq.test.testactions.actions

import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper

/** Carries out one [caller]; [returnResult] answers it. */
abstract class SimpleActionResolver<C : ActionCaller<R>, R> {
    lateinit var caller: C
    var code = 0
    private var onResult: (R) -> Unit = {}

    fun returnResult(result: R) = onResult(result)

    abstract fun LogicHelper.setupLogic(init: InitializerManger)

    fun resolve(helper: LogicHelper, caller: C, code: Int, onResult: (R) -> Unit) {
        this.caller = caller
        this.code = code
        this.onResult = onResult
        val init = InitializerManger()
        helper.setupLogic(init)
        init.initialize()
    }
}
