/*
 * Predicate on a value of T, usable as a lambda.
 */
package com.obsavo.operators.matchers

fun interface Matcher<T> {
    fun match(value: T): Boolean
}
