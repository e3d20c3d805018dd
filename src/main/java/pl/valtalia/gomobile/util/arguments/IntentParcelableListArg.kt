/*
 * Stores a list of Parcelables as an Intent extra, converting between the Kotlin List and the
 * ArrayList that Intent extras use.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent
import android.os.Parcelable
import java.util.ArrayList

class IntentParcelableListArg<T : Parcelable?> : ActivityNullableArgumentDelegate<List<T>>() {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(argument: Intent?, name: String): List<T>? {
        return argument?.extras?.run {
            getParcelableArrayList<Parcelable>(name) as List<T>?
        }
    }

    override fun putValue(argument: Intent, name: String, value: List<T>?) {
        // Copies into an ArrayList because the Intent's parcelable-list extra requires one. A null
        // list stays null.
        argument.putExtra(name, value?.toCollection(ArrayList()))
    }

}
