/*
 * Stores one Parcelable of type T as an Intent extra under the delegate's key.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent
import android.os.Parcelable

class IntentParcelableArg<T : Parcelable?> : ActivityNullableArgumentDelegate<T>() {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(argument: Intent?, name: String): T? {
        return argument?.extras?.run {
            // The unchecked cast to T is not verified here, so a mismatched type fails later,
            // where the value is used.
            getParcelable<Parcelable>(name) as T?
        }
    }

    override fun putValue(argument: Intent, name: String, value: T?) {
        argument.putExtra(name, value)
    }

}
