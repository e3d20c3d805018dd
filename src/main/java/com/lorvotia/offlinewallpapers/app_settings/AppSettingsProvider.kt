/*
 * Keeps the latest settings in a singleton; setting them also forwards the ad display option and
 * break seconds to the app component's ad providers.
 */
package com.lorvotia.offlinewallpapers.app_settings

import com.lorvotia.offlinewallpapers.getAppComponent

object AppSettingsProvider {

    /**
     * Null until the first setAppSetting call.
     */
    var currentAppSettings: AppSettings? = null
        private set

    fun setAppSetting(newSettings: AppSettings) {
        this.currentAppSettings = newSettings
        val appComponent = getAppComponent()
        appComponent.adsPatternProvider.changePattern(newSettings.ads_full_opcja_pokaz)
        appComponent.adsTimeProvider.changeDefaultBreak(newSettings.ads_full_opcja_przerwa_sekund)
    }


}
