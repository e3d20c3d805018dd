/*
 * Mutable box for one value; the no-argument constructor leaves it null until setValue is called.
 */
package com.obsavo.operators.values;

public class ValueHolder<T> implements ValueProvider<T> {
    private T current;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.current = value;
    }

    @Override
    public T getValue() {
        return current;
    }

    public void setValue(T value) {
        this.current = value;
    }
}
