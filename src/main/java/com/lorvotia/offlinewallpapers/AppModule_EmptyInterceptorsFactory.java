/*
 * Adapts AppModule.emptyInterceptors() into a Factory for a set of OkHttp interceptors. Both get()
 * and the static method end in the module call, and a null result becomes a NullPointerException
 * carrying the message shown, so a set is always returned or an exception thrown.
 */
package com.lorvotia.offlinewallpapers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class AppModule_EmptyInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final AppModule module;

  public AppModule_EmptyInterceptorsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyInterceptors(module);
  }

  public static AppModule_EmptyInterceptorsFactory create(AppModule module) {
    return new AppModule_EmptyInterceptorsFactory(module);
  }

  public static Set<Interceptor> emptyInterceptors(AppModule instance) {
    return Preconditions.checkNotNull(instance.emptyInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
