package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.adnetwork.AdNetwork
import com.obsavo.android.dialogs.WPLogger
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.helpers.WallpaperOption

/**
 * When [shouldShow] allows it, waits [preloadDelay] and shows the ad network's fullscreen ad;
 * in every case [onClosed] follows (after the ad is closed, or at once when there is none).
 */
class ShowFullscreenAdAction(
    private val activity: Activity,
    private val adUnitRes: Int,
    private val shouldShow: (ActionValues) -> Boolean,
    private val onClosed: (ActionValues) -> Unit,
    private val preloadDelay: (WallpaperOption) -> Long,
    private val logger: WPLogger
) : ParametrizedAction<ActionValues>() {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(values: ActionValues) {
        if (!shouldShow(values)) {
            onClosed(values)
            return
        }
        handler.postDelayed({
            AdNetwork.loadInterstitial(activity, activity.getString(adUnitRes)) { ad ->
                if (ad == null) {
                    logger.logEvent("No fullscreen ad to show")
                    onClosed(values)
                } else {
                    logger.logEvent("Fullscreen ad shown")
                    ad.show(activity) { onClosed(values) }
                }
            }
        }, preloadDelay(values.option))
    }
}
