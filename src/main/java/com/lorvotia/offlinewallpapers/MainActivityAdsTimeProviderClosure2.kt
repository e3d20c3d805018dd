package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.ads.AdsTimeProvider

internal object MainActivityAdsTimeProviderClosure2 : () -> AdsTimeProvider {
    override fun invoke() = appComponent.getAdsTimeProvider()
}
