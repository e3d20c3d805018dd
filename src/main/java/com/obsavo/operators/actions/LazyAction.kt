package com.obsavo.operators.actions

/** Forwards to the action set later with [setRealAction]; does nothing before that. */
class LazyAction<T> : ParametrizedAction<T>() {
    private var realAction: ParametrizedAction<T>? = null

    fun setRealAction(action: ParametrizedAction<T>) {
        realAction = action
    }

    override fun execute(param: T?) {
        realAction?.execute(param)
    }
}
