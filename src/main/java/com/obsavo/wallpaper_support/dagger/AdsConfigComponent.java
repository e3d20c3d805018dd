package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;

/**
 * Accessors through which callers obtain the ad pattern provider, the ad time provider and the ad
 * logger.
 */
public interface AdsConfigComponent {
    AdsPatternShowProvider getAdsPatternProvider();

    AdsTimeProvider getAdsTimeProvider();

    WPLogger getLogger();
}
