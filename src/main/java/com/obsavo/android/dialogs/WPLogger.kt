/*
 * Collects time-stamped messages in memory and returns them joined, one per line.
 */
package com.obsavo.android.dialogs

import java.text.SimpleDateFormat
import java.util.Calendar

class WPLogger(val tag: String) {
  private val messages = ArrayList<String>()

  fun logEvent(event: String) {
    // Each entry gets an hour:minute:second.millis prefix in the default time zone; the date is
    // not kept.
    val simpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS")
    val cal = Calendar.getInstance()
    val completeEvent = simpleDateFormat.format(cal.time) + ": " + event
    messages.add(completeEvent)
  }

  val loggedEvents: String
    get() {
      val stringBuilder = StringBuilder()
      for (message in messages) {
        stringBuilder.append(message).appendln()
      }
      return stringBuilder.toString()
    }

}
