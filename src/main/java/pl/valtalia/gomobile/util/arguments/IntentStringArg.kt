/*
 * Delegates a nullable String property directly to an Intent extra, with the Intent serving as its
 * own argument store.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent

class IntentStringArg : BaseArgumentDelegate<Intent, Intent, String?>(Intent::class.java, { it }) {

    // Returns null when there is no Intent, no extras or no string under the key.
    override fun getValue(argument: Intent?, name: String): String? {
        return argument?.extras?.run {
            getString(name)
        }
    }

    override fun setValue(thisRef: Intent, key: String, value: String?) {
        thisRef.withExtras { putValue(this, key, value) }
    }

    private fun putValue(extras: Intent, key: String, value: String?) {
        extras.putExtra(key, value)
    }

}
