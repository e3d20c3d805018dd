/*
 * Reports whether a connected network is active, using the connectivity system service.
 */
package com.obsavo.wallpaper_support

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
  // A missing service throws instead of returning false.
  val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    ?: throw NullPointerException()
  val activeNetworkInfo = connectivityManager.activeNetworkInfo
  // A null active network counts as unavailable.
  return activeNetworkInfo != null && activeNetworkInfo.isConnected
}
