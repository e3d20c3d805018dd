/*
 * Shared Intent helpers for the argument delegates.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent

// HELPERS
fun <T : Intent> T.withExtras(argSetup: Intent.() -> Unit): T {
    // Adds a fixed entry so `extras` is non-null before `argSetup` runs.
    if (extras == null) putExtra("create", "empty")
    argSetup.invoke(this)
    return this
}
