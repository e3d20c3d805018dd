/*
 * Base type of an action that takes one value of type T.
 */
package com.obsavo.operators.actions;

public abstract class ParametrizedAction<T> {
    public abstract void execute(T param);
}
