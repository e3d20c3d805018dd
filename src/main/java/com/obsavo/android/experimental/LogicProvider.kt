/*
 * Holds the helpers for one scope and hands out intent executors for starting activities. Every
 * executor it creates shares this provider's window caller, activity result manager and named
 * provider. A separate counter gives string indices: updateIndex advances it and getIndex only
 * reads it.
 */
package com.obsavo.android.experimental

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.android.activities.builder.IWindowCaller
import com.obsavo.android.helpers.NamedProvider
import com.obsavo.android.instancestate.InstanceStateSaverImpl
import com.obsavo.android.intentCaller.IntentExecutor

class LogicProvider(val context: Context, scopeID: String, private val windowCaller: IWindowCaller) {

  private var index = 0
  private val instanceStateSaverImpl = InstanceStateSaverImpl(scopeID)
  /**
   * The named provider gets the same state saver, so both work under the one scopeID.
   */
  private val namedProvider = NamedProvider(scopeID, instanceStateSaverImpl)
  val activityResultManager = ActivityResultManager()

  /**
   * Pre-increment, so the first call returns "1", while getIndex returns "0" before any update.
   */
  fun updateIndex(): String = (++index).toString()
  fun getIndex() = index.toString()

  /**
   * Each call wraps a fresh Intent aimed at clazz.
   */
  fun <T> call(clazz: Class<out Activity>): IntentExecutor<T> =
    IntentExecutor(Intent(context, clazz), windowCaller, activityResultManager, namedProvider)

  fun setupInit(init: ExpInitializer) {

  }
}
