/*
 * Adds an OkHttp logging interceptor at BASIC level, which logs request and response lines. It
 * goes into the NETWORK_INTERCEPTORS set that NetworkModule installs.
 */
package pl.obsavo.network.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

@Module
class NetworkLoggingModule {

    @Provides @IntoSet
    @Named("NETWORK_INTERCEPTORS")
    fun getLoggingInterceptor(): Interceptor =
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
}
