/*
 * Builds one singleton-scoped OkHttpClient from the constructor settings and the two named
 * interceptor sets, and one RetrofitBuilder over it for baseUrl. The empty @ElementsIntoSet
 * providers make both sets exist even when no other module contributes to them, so injection still
 * resolves without NetworkLoggingModule.
 */
package pl.obsavo.network.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pl.obsavo.network.retrofit.HttpClientProvider
import pl.obsavo.network.retrofit.RetrofitBuilder

@Module
class NetworkModule(
    private val baseUrl: String,
    private val retryOnConnectionFailure: Boolean,
    private val timeoutMs: Long
) {

    @Provides @ElementsIntoSet
    @Named("INTERCEPTORS")
    fun emptyInterceptors(): Set<Interceptor> =
            emptySet()

    @Provides @ElementsIntoSet
    @Named("NETWORK_INTERCEPTORS")
    fun emptyNetworkInterceptors(): Set<Interceptor> =
            emptySet()

    @Provides @Singleton
    fun getHttpClient(@Named("NETWORK_INTERCEPTORS") networkInterceptors: Set<@JvmSuppressWildcards Interceptor>,
                      @Named("INTERCEPTORS") interceptors: Set<@JvmSuppressWildcards Interceptor>): HttpClientProvider {
        val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        // Application interceptors run once per call; network interceptors see each actual network
        // request, including redirects and retries.
        interceptors.forEach { builder.addInterceptor(it) }
        networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        return HttpClientProvider(builder.build())
    }

    @Provides @Singleton
    fun getRetrofitBuilder(httpClient: HttpClientProvider): RetrofitBuilder =
            RetrofitBuilder(baseUrl, httpClient)
}
