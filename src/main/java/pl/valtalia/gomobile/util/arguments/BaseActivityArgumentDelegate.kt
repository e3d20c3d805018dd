/*
 * Fixes both the source and the argument to the same Intent by using the identity provider, and
 * routes writes through `withExtras`.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent

abstract class BaseActivityArgumentDelegate<T> : BaseArgumentDelegate<Intent, Intent, T>(Intent::class.java, { it }) {

    // Subclasses write the value into the Intent.
    abstract fun putValue(argument: Intent, name: String, value: T)

    override fun setValue(thisRef: Intent, key: String, value: T) {
        thisRef.withExtras {
            putValue(this, key, value)
        }
    }

}
