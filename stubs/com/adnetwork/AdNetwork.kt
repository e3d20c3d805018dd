// Stand-in for the ad network's fullscreen (interstitial) ads, which are not rebuilt here: it never has an ad to show.
package com.adnetwork

import android.app.Activity
import android.content.Context

interface InterstitialAd {
    fun show(activity: Activity, onClosed: () -> Unit)
}

object AdNetwork {
    /** Answers at once with no ad, as the real network does when it has none to fill [adUnitId]. */
    fun loadInterstitial(context: Context, adUnitId: String, onLoaded: (InterstitialAd?) -> Unit) = onLoaded(null)
}
