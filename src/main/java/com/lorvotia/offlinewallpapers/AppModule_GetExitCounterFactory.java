/*
 * Same shape as the enter-counter factory, but calls AppModule.getExitCounter(Context). get()
 * resolves the Context provider and passes the Context to the static method, which rejects a null
 * counter with a NullPointerException.
 */
package com.lorvotia.offlinewallpapers;

import android.content.Context;

import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetExitCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetExitCounterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return getExitCounter(module, contextProvider.get());
  }

  public static AppModule_GetExitCounterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetExitCounterFactory(module, contextProvider);
  }

  /**
   * Being static, it lets a caller that already holds a Context get the counter without a Factory
   * instance. No result is cached here.
   */
  public static SharedPreferencesCounter getExitCounter(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getExitCounter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
