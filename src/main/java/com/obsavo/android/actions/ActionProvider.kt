/*
 * Keeps one result action per request code, and a later registration for a code replaces the
 * earlier one. call creates the resolver class named by the caller's DefaultResolver annotation
 * through its no-argument constructor. Whatever that resolver returns goes through returnResult to
 * the action registered under the same code; when no action is registered, the value is dropped.
 */
package com.obsavo.android.actions

import com.finanteq.test.testactions.actions.ActionCaller
import com.finanteq.test.testactions.actions.SimpleActionResolver
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.actions.ParametrizedAction

/** Runs each action caller through its @DefaultResolver and hands the result to the action registered for its code. */
class ActionProvider(private val helper: LogicHelper) {
    private val results = mutableMapOf<Int, ParametrizedAction<*>>()

    fun <R> onResult(code: Int, action: ParametrizedAction<R>) {
        results[code] = action
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> returnResult(code: Int, result: R) {
        (results[code] as ParametrizedAction<R>?)?.execute(result)
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> call(caller: ActionCaller<R>, code: Int) {
        val resolverClass = caller.javaClass.getAnnotation(DefaultResolver::class.java).defaultResolver
        val resolver = resolverClass.java.getDeclaredConstructor().newInstance() as SimpleActionResolver<ActionCaller<R>, R>
        resolver.resolve(helper, caller, code) { returnResult(code, it) }
    }
}
