/*
 * Shorthand that calls getAppComponent again on each read.
 */
package com.lorvotia.offlinewallpapers

val appComponent: AppComponent
    get() = getAppComponent()
