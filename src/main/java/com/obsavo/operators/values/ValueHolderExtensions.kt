/*
 * Turns a ValueHolder into an action that stores each value it receives.
 */
package com.obsavo.operators.values

import com.obsavo.operators.actions.ParametrizedAction

fun <T> ValueHolder<T>.set(): ParametrizedAction<T> = object : ParametrizedAction<T>() {
    override fun execute(param: T) {
        value = param
    }
}
