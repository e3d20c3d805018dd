/*
 * Retrofit GET to a full given URL, typed Void so no response body is converted.
 */
package com.lorvotia.offlinewallpapers.statistics

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StatisticsService {
    @GET
    fun onSendStatistics(@Url url:String): Call<Void>
}
