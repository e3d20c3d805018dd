/*
 * Adapts AppModule.getEnterCounter(Context) into a Factory for a SharedPreferencesCounter. get()
 * first pulls a Context from the injected provider, then passes it to the static method. That
 * method calls the module and throws a NullPointerException if the module returns null.
 */
package com.lorvotia.offlinewallpapers;

import android.content.Context;

import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetEnterCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetEnterCounterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    // A Context is fetched anew on each get(). Because DaggerAppComponent wraps this factory in
    // DoubleCheck, this runs only on the first request.
    return getEnterCounter(module, contextProvider.get());
  }

  public static AppModule_GetEnterCounterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetEnterCounterFactory(module, contextProvider);
  }

  public static SharedPreferencesCounter getEnterCounter(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getEnterCounter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
