/*
 * No-argument action; as a fun interface it can be built from a lambda.
 */
package com.obsavo.operators.actions

fun interface Action {
    fun execute()
}
