/*
 * Supplies RetrofitBuilder to the Dagger graph. Each get() fetches an HttpClientProvider from its
 * provider and passes it, together with the module, to getRetrofitBuilder, so this factory holds
 * no client itself.
 */
package pl.obsavo.network.dagger;

import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetRetrofitBuilderFactory implements Factory<RetrofitBuilder> {
  private final NetworkModule module;

  private final Provider<HttpClientProvider> httpClientProvider;

  public NetworkModule_GetRetrofitBuilderFactory(NetworkModule module, Provider<HttpClientProvider> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public RetrofitBuilder get() {
    return getRetrofitBuilder(module, httpClientProvider.get());
  }

  public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module, Provider<HttpClientProvider> httpClientProvider) {
    return new NetworkModule_GetRetrofitBuilderFactory(module, httpClientProvider);
  }

  /**
   * Turns a null builder from NetworkModule into a NullPointerException with the quoted message,
   * so an injected RetrofitBuilder is never null.
   */
  public static RetrofitBuilder getRetrofitBuilder(NetworkModule instance, HttpClientProvider httpClient) {
    return Preconditions.checkNotNull(instance.getRetrofitBuilder(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
