/*
 * Callback receiving a possibly null result of type T.
 */
package com.obsavo.operators.callbacks

interface ResponseCallback<T> {
    fun onResponse(result: T?)
}
