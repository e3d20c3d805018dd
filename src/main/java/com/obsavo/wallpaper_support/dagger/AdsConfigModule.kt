/*
 * Builds one logger named "Ads", plus one pattern provider and one time provider per component,
 * and hands both providers that same logger so their events go through it.
 */
package com.obsavo.wallpaper_support.dagger

import com.obsavo.android.dialogs.WPLogger
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdsConfigModule {

    @Provides @Singleton fun getLogger(): WPLogger =
            WPLogger("Ads")

    @Provides @Singleton fun getAdsPatternProvider(logger: WPLogger): AdsPatternShowProvider =
            AdsPatternShowProvider(logger)

    @Provides @Singleton fun getAdsTimeProvider(logger: WPLogger): AdsTimeProvider =
            AdsTimeProvider(logger)
}
