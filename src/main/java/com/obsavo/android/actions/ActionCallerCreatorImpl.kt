package com.obsavo.android.actions

import com.finanteq.test.testactions.actions.ActionCaller
import com.obsavo.operators.actions.ParametrizedAction

/** Makes an action caller of each value and runs it under [code]; [onResult] gets what its resolver returns. */
class ActionCallerCreatorImpl<P, R>(
    private val actionProvider: ActionProvider,
    private val creator: (P) -> ActionCaller<R>,
    private val code: Int
) {
    fun onResult(action: ParametrizedAction<R>): ParametrizedAction<P> {
        actionProvider.onResult(code, action)
        return object : ParametrizedAction<P>() {
            override fun execute(param: P) = actionProvider.call(creator(param), code)
        }
    }
}
