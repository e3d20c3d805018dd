package com.obsavo.android.helpers.actions

import com.obsavo.android.dagger.Store

/** A counter kept in the shared preferences under [key]. */
class SharedPreferencesCounter(private val key: String, private val store: Store) {
    val counter: Int
        get() = store.preferences.getInt(key, 0)

    fun raiseCounter() {
        store.preferences.edit().putInt(key, counter + 1).apply()
    }
}
