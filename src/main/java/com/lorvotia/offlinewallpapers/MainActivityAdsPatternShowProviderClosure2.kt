package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider

internal object MainActivityAdsPatternShowProviderClosure2 : () -> AdsPatternShowProvider {
    override fun invoke() = appComponent.getAdsPatternProvider()
}
