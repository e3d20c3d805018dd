/*
 * Adapts AppModule.getMenuObserver() into a Factory for an EventBus carrying Boolean events. No
 * instance is kept here, so whether callers share one bus depends on the module method or on
 * whatever wraps this factory. A null bus throws a NullPointerException.
 */
package com.lorvotia.offlinewallpapers;

import com.obsavo.operators.modernEventBus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetMenuObserverFactory implements Factory<EventBus<Boolean>> {
  private final AppModule module;

  public AppModule_GetMenuObserverFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus<Boolean> get() {
    return getMenuObserver(module);
  }

  public static AppModule_GetMenuObserverFactory create(AppModule module) {
    return new AppModule_GetMenuObserverFactory(module);
  }

  public static EventBus<Boolean> getMenuObserver(AppModule instance) {
    return Preconditions.checkNotNull(instance.getMenuObserver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
