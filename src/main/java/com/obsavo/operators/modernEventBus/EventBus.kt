/*
 * Splits the bus contract into a propagating side and a registering side; SimpleEventBus
 * implements both with a list of pairs, each an optional matcher and an observer.
 */
package com.obsavo.operators.modernEventBus

import com.obsavo.operators.matchers.Matcher

interface EventPropagator<T> {
    fun propagate(value: T?)
}

interface EventBusRegistrant<T> {
    fun register(observer: EventObserver<T>)

    fun unregister(observer: EventObserver<T>)
}

interface EventBus<T> : EventPropagator<T>, EventBusRegistrant<T>

/** Hands each propagated value to every registered observer whose matcher accepts it. */
class SimpleEventBus<T> : EventBus<T> {
    private val observers = mutableListOf<Pair<Matcher<T>?, EventObserver<T>>>()

    override fun register(observer: EventObserver<T>) {
        observers.add(Pair(null, observer))
    }

    fun register(matcher: Matcher<T>, observer: EventObserver<T>) {
        observers.add(Pair(matcher, observer))
    }

    override fun unregister(observer: EventObserver<T>) {
        observers.removeAll { it.second == observer }
    }

    override fun propagate(value: T?) {
        // Iterates a copy, so observers may register or unregister during delivery.
        for ((matcher, observer) in observers.toList()) {
            // An observer without a matcher gets every value, null included; null never reaches a
            // matcher, so observers with a matcher skip it.
            if (matcher == null || (value != null && matcher.match(value))) observer.onEvent(value)
        }
    }
}
