/*
 * Fetches the ads time provider from appComponent anew on every invocation.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.ads.AdsTimeProvider

internal object AdsTimeProviderFromComponent : () -> AdsTimeProvider {
    override fun invoke() = appComponent.getAdsTimeProvider()
}
