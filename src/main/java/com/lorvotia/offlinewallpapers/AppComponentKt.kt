@file:JvmName("AppComponentKt")

package com.lorvotia.offlinewallpapers

import com.obsavo.android.dagger.DaggerProvider

fun getAppComponent() = DaggerProvider.getBaseComponent() as AppComponent
