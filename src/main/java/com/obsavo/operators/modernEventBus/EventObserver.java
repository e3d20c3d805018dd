/*
 * Callback that receives each event value; Kotlin lambdas convert to it.
 */
package com.obsavo.operators.modernEventBus;

public interface EventObserver<T> {
    void onEvent(T value);
}
