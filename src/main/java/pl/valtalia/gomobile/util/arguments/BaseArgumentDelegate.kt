/*
 * Implements property delegation over an argument store: `argumentProvider` maps the delegating
 * object to its arguments, and subclasses read and write typed values by a string key. Reads and
 * writes build their key through the same `getKey`, so a value written through a property is read
 * back from the same entry.
 */
package pl.valtalia.gomobile.util.arguments

import kotlin.reflect.KProperty
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.properties.ReadWriteProperty

abstract class BaseArgumentDelegate<SOURCE, ARGUMENT, TYPE>(
    private val clazz: Class<SOURCE>,
    private val argumentProvider: (SOURCE) -> ARGUMENT
) :
    ReadWriteProperty<SOURCE, TYPE> {
    abstract fun getValue(argument: ARGUMENT?, name: String): TYPE

    abstract fun setValue(thisRef: SOURCE, key: String, value: TYPE)

    override fun getValue(thisRef: SOURCE, property: KProperty<*>): TYPE {
        return getValue(argumentProvider(thisRef), getKey(thisRef, property))
    }

    /**
     * Uses the property's owning class when reflection exposes it, falling back to the constructor
     * class. The two names are joined with no separator, so property `title` in `com.x.Foo` gives
     * `com.x.Footitle`.
     */
    private fun getKey(thisRef: SOURCE, property: KProperty<*>): String {
        val clazz = (property as? MutablePropertyReference1Impl)?.run {
            (owner as? ClassBasedDeclarationContainer)?.jClass
        } ?: clazz
        return clazz.name + property.name
    }

    override fun setValue(thisRef: SOURCE,
        property: KProperty<*>,
        value: TYPE) {
        setValue(thisRef, getKey(thisRef, property), value)
    }
}
