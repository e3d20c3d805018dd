/*
 * Wraps the app-private shared preferences file named obsavo_store.
 */
package com.obsavo.android.dagger

import android.content.Context
import android.content.SharedPreferences

class Store(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("obsavo_store", Context.MODE_PRIVATE)
}
