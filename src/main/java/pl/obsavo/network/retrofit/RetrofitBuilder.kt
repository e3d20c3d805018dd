package pl.obsavo.network.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services over the app's client and [baseUrl], answering on the main thread. */
class RetrofitBuilder(baseUrl: String, httpClientProvider: HttpClientProvider) {
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClientProvider.httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    fun <S> create(service: Class<S>): S = retrofit.create(service)
}
