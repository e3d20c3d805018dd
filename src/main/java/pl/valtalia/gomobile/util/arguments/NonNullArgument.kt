/*
 * Wraps another delegate so reads assert non-null: a missing value throws NullPointerException at
 * access time. Writes are forwarded unchanged.
 */
package pl.valtalia.gomobile.util.arguments

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NonNullArgument<SOURCE, TYPE>(private val delegate: ReadWriteProperty<in SOURCE, TYPE>) :
    ReadWriteProperty<SOURCE, TYPE> {

    override fun getValue(thisRef: SOURCE, property: KProperty<*>): TYPE {
        // Fails on read rather than returning null to callers that expect a value.
        return delegate.getValue(thisRef, property)!!
    }

    override fun setValue(thisRef: SOURCE,
        property: KProperty<*>,
        value: TYPE) {
        delegate.setValue(thisRef, property, value)
    }

}
