/*
 * Provides an OkHttp Interceptor to Dagger. Each call to get runs
 * NetworkLoggingModule.getLoggingInterceptor again on the stored module, so whether callers share
 * one interceptor depends on that module method.
 */
package pl.obsavo.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkLoggingModule_GetLoggingInterceptorFactory implements Factory<Interceptor> {
  private final NetworkLoggingModule module;

  public NetworkLoggingModule_GetLoggingInterceptorFactory(NetworkLoggingModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return getLoggingInterceptor(module);
  }

  /**
   * Same as the constructor. Keeps the module for later calls.
   */
  public static NetworkLoggingModule_GetLoggingInterceptorFactory create(NetworkLoggingModule module) {
    return new NetworkLoggingModule_GetLoggingInterceptorFactory(module);
  }

  public static Interceptor getLoggingInterceptor(NetworkLoggingModule instance) {
    // A null from the module causes a NullPointerException here instead of a null interceptor
    // reaching OkHttp setup.
    return Preconditions.checkNotNull(instance.getLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
