/*
 * Adapts ExitService into a two-argument function that returns the Retrofit call for a terminal
 * code's exit ads. The call is only created here, not executed.
 */
package com.lorvotia.offlinewallpapers

import com.lorvotia.offlinewallpapers.exit_views.AppAdResponse
import com.lorvotia.offlinewallpapers.exit_views.ExitService
import retrofit2.Call

internal object GetExitResponseCall : (ExitService, String) -> Call<List<AppAdResponse>> {
    override fun invoke(service: ExitService, terminalCode: String): Call<List<AppAdResponse>>
            = service.getExitResponse(terminalCode)
}
