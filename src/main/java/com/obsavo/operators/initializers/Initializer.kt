/*
 * One setup step; as a fun interface, a lambda can stand in for it.
 */
package com.obsavo.operators.initializers

fun interface Initializer {
    fun initialize()
}
