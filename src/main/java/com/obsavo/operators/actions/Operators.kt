/*
 * Each helper builds a new action that wraps the receiver instead of changing it, so the helpers
 * chain. In action.map(f).onlyIf(m), the matcher sees the original value, then f converts it, then
 * action runs. Other helpers convert between one-value and no-value actions and bridge actions to
 * event observers and propagators.
 */
package com.obsavo.operators.actions

import com.obsavo.operators.matchers.Matcher
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.modernEventBus.EventPropagator

infix fun <T> ParametrizedAction<T>.and(other: ParametrizedAction<T>): ParametrizedAction<T> =
    object : ParametrizedAction<T>() {
        override fun execute(param: T) {
            this@and.execute(param)
            other.execute(param)
        }
    }

fun <T, R> ParametrizedAction<R>.map(mapper: (T) -> R): ParametrizedAction<T> =
    object : ParametrizedAction<T>() {
        override fun execute(param: T) = this@map.execute(mapper(param))
    }

fun <T> ParametrizedAction<T>.onlyIf(matcher: Matcher<T>): ParametrizedAction<T> =
    object : ParametrizedAction<T>() {
        override fun execute(param: T) {
            if (matcher.match(param)) this@onlyIf.execute(param)
        }
    }

fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Action { execute(value) }

fun <T> Action.asParametrized(): ParametrizedAction<T> = object : ParametrizedAction<T>() {
    // The incoming value is ignored.
    override fun execute(param: T) = this@asParametrized.execute()
}

fun <T> ParametrizedAction<T>.asObserver(): EventObserver<T> = EventObserver { execute(it) }

fun <T> EventPropagator<T>.asAction(): ParametrizedAction<T> = object : ParametrizedAction<T>() {
    override fun execute(param: T) = propagate(param)
}

/**
 * Void has no instances, so null is the only value it can pass.
 */
fun LazyAction<Void>.asAction(): Action = Action { execute(null) }
