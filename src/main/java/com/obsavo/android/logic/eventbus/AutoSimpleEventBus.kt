/*
 * Ties an event observer's registration to lifecycle callbacks, so the observer gets events only
 * between a start and the following stop.
 */
package com.obsavo.android.logic.eventbus

import com.obsavo.operators.modernEventBus.EventBusRegistrant
import com.obsavo.operators.modernEventBus.EventObserver

class AutoSimpleEventBus<T>(
  private val observer: EventBusRegistrant<T>,
  private val eventObserver: EventObserver<T>
) : SaveLifecycleEvents {

  override fun onStartSafeLifecycle() {
    // Start and stop must alternate so that registrations stay paired.
    observer.register(eventObserver)
  }

  override fun onStopSafeLifecycle() {
    observer.unregister(eventObserver)
  }

  override fun onDestroySafeLifecycle() {

  }
}
