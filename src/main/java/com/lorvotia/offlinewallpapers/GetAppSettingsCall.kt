/*
 * Adapts AppSettingsService into a two-argument function that returns the Retrofit call for a
 * terminal code. The call is only created here, not executed or enqueued.
 */
package com.lorvotia.offlinewallpapers

import com.lorvotia.offlinewallpapers.app_settings.AppSettings
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsService
import retrofit2.Call

internal object GetAppSettingsCall : (AppSettingsService, String) -> Call<AppSettings> {
    override fun invoke(service: AppSettingsService, terminalCode: String): Call<AppSettings>
            = service.getAppSettings(terminalCode)
}
