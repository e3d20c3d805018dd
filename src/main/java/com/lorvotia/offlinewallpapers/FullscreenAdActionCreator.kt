/*
 * Builds a ShowFullscreenAdAction for the main activity from three lambdas and the activity's
 * logger. The first is a gate that maps the wallpaper option to the ad stages it allows, then
 * combines that with the activity's time and pattern providers. The second takes the action
 * values, hides the ads_before layout and forwards BEFORE-stage values to the activity's after-ad
 * observer. The third returns a preload delay for the option and shows ads_before while that delay
 * applies.
 */
package com.lorvotia.offlinewallpapers

import android.os.Handler
import android.widget.LinearLayout
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.wallpaper_support.actions.ShowFullscreenAdAction
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.obsavo.wallpaper_support.helpers.shoudBeShown

internal class FullscreenAdActionCreator(private val activity: MainActivity) : () -> ShowFullscreenAdAction {

    override fun invoke() = ShowFullscreenAdAction(
            activity,
            R.string.adMobFullscreen,
            {
                val adState = it.adState
                val option = it.option
                // Download, share and every set option allow the ad only in the BEFORE stage,
                // JUST_SHOW_WALLPAPER allows BOTH, and any other option maps to OFF.
                val adOption = when (option) {
                    WallpaperOption.DOWNLOAD -> AdAvailableOption.BEFORE
                    WallpaperOption.SHARE -> AdAvailableOption.BEFORE
                    WallpaperOption.SET_WALLPAPER,
                    WallpaperOption.SET_BY_SYSTEM_INTENT,
                    WallpaperOption.SET_ON_LOCKSCREEN -> AdAvailableOption.BEFORE
                    WallpaperOption.JUST_SHOW_WALLPAPER -> AdAvailableOption.BOTH
                    else -> AdAvailableOption.OFF
                }

                // Whether the current stage fits the allowed option is decided by shoudBeShown;
                // the result is logged before the providers are asked.
                val before = adState.shoudBeShown(adOption)
                activity.logger.logEvent("-------------")
                activity.logger.logEvent("Akcja: ${it.option} ${it.adState.value} ${if(before) "można pokazać" else "nie można pokazać"}")
                // Both providers are queried on every check whatever before is, because they are
                // evaluated into locals before the && chain.
                val showAds = activity.adsTimeProvider.shouldBeShown()
                val showPattern = activity.adsPatternShowProvider.shouldBeShown()
                // All three conditions must hold for the ad to be allowed.
                before && showAds && showPattern
            },
            {
                activity.findViewById<LinearLayout>(R.id.ads_before).hide()
                // Values in AFTER or any other stage are not propagated, so the observer only
                // receives BEFORE-stage values.
                if (it.adState == AdAvailableOption.BEFORE) {
                    activity.getAfterFullAdsObserver.propagate(it)
                }
            },
            {
                val delay = when(it) {
                    // Only JUST_SHOW_WALLPAPER gets a delay, read from the current app settings; a
                    // missing settings object or field gives 0.
                    WallpaperOption.JUST_SHOW_WALLPAPER -> AppSettingsProvider.currentAppSettings?.ads_full_lista_preload_milisekund?.toLong() ?: 0L
                    else -> 0L
                }
                // With a zero delay the ads_before overlay is left untouched.
                if (delay>0L) {
                    activity.findViewById<LinearLayout>(R.id.ads_before).show()
                    // The overlay is hidden 1500 ms after the delay itself; for example, a 2000 ms
                    // setting hides it after 3500 ms. Handler() posts to the current thread's
                    // looper.
                    Handler().postDelayed({
                        activity.findViewById<LinearLayout>(R.id.ads_before).hide()
                    }, 1500+delay)
                }
                // The same delay is returned to the action, which is 0 for every other option.
                delay
            },
            activity.logger
    )

}
