/*
 * Carries the OkHttpClient built by NetworkModule into RetrofitBuilder.
 */
package pl.obsavo.network.retrofit

import okhttp3.OkHttpClient

class HttpClientProvider(val httpClient: OkHttpClient)
