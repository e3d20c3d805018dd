/*
 * Retrofit GET whose appId argument is the whole request URL, returning AppSettings.
 */
package com.lorvotia.offlinewallpapers.app_settings

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AppSettingsService {
    @GET
    fun getAppSettings(@Url appId: String): Call<AppSettings>
}
