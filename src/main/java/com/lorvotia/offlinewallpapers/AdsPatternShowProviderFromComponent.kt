/*
 * Supplies the ads pattern provider by reading it from the shared appComponent on every call, so
 * each invocation asks the component again.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider

internal object AdsPatternShowProviderFromComponent : () -> AdsPatternShowProvider {
    override fun invoke() = appComponent.getAdsPatternProvider()
}
