package pl.valtalia.gomobile.util.arguments

import android.content.Intent

/**
 * Reads and writes a nullable Boolean extra on an Intent.
 */
class IntentBooleanArg : ActivityNullableArgumentDelegate<Boolean>() {

    override fun getValue(argument: Intent?, name: String): Boolean? {
        // Returns null when the Intent, its extras or the key is missing. A value stored under
        // another type makes the cast throw.
        return argument?.extras?.run {
            get(name) as Boolean?
        }
    }

    override fun putValue(argument: Intent, name: String, value: Boolean?) {
        argument.putExtra(name, value)
    }

}
