/*
 * Provides a Set of OkHttp Interceptors to Dagger. Each get hands over whatever
 * NetworkModule.emptyInterceptors returns on the module given at construction.
 */
package pl.obsavo.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class NetworkModule_EmptyInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_EmptyInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyInterceptors(module);
  }

  /**
   * Static equivalent of the constructor. The module is kept for each later get.
   */
  public static NetworkModule_EmptyInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_EmptyInterceptorsFactory(module);
  }

  public static Set<Interceptor> emptyInterceptors(NetworkModule instance) {
    // checkNotNull makes a null set fail at once with this message, so consumers can iterate the
    // result without a null check.
    return Preconditions.checkNotNull(instance.emptyInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
