/*
 * Gives a value of type T on request through getValue.
 */
package com.obsavo.operators.values;

public interface ValueProvider<T> {
    T getValue();
}
