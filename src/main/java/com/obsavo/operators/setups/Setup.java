/*
 * Applies setup to a view of type V through one method.
 */
package com.obsavo.operators.setups;

public interface Setup<V> {
    void setup(V view);
}
