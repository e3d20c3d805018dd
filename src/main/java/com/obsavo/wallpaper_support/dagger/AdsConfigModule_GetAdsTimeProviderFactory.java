/*
 * Supplies AdsTimeProvider to the Dagger graph: each get() takes a WPLogger from its provider and
 * passes it to AdsConfigModule.getAdsTimeProvider, which constructs a new provider. Sharing one
 * instance across callers relies on the @Singleton scope of that module method.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsConfigModule_GetAdsTimeProviderFactory implements Factory<AdsTimeProvider> {
  private final AdsConfigModule module;

  private final Provider<WPLogger> loggerProvider;

  public AdsConfigModule_GetAdsTimeProviderFactory(AdsConfigModule module, Provider<WPLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdsTimeProvider get() {
    return getAdsTimeProvider(module, loggerProvider.get());
  }

  public static AdsConfigModule_GetAdsTimeProviderFactory create(AdsConfigModule module, Provider<WPLogger> loggerProvider) {
    return new AdsConfigModule_GetAdsTimeProviderFactory(module, loggerProvider);
  }

  /**
   * A null provider from the module is turned into a NullPointerException with the quoted message.
   */
  public static AdsTimeProvider getAdsTimeProvider(AdsConfigModule instance, WPLogger logger) {
    return Preconditions.checkNotNull(instance.getAdsTimeProvider(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
