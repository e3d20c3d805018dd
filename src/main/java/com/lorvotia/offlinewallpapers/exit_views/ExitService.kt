/*
 * Retrofit GET that fetches a list of AppAdResponse from a caller-supplied URL.
 */
package com.lorvotia.offlinewallpapers.exit_views

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ExitService {
    @GET
    fun getExitResponse(@Url url: String): Call<List<AppAdResponse>>
}
