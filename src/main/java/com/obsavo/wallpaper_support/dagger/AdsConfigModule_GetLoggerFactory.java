/*
 * Provides a WPLogger to Dagger. Both get and the static getLogger call AdsConfigModule.getLogger
 * on the module that was passed in at construction.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.android.dialogs.WPLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsConfigModule_GetLoggerFactory implements Factory<WPLogger> {
  private final AdsConfigModule module;

  public AdsConfigModule_GetLoggerFactory(AdsConfigModule module) {
    this.module = module;
  }

  @Override
  public WPLogger get() {
    return getLogger(module);
  }

  /**
   * Static shortcut for the constructor. The given module serves every later get.
   */
  public static AdsConfigModule_GetLoggerFactory create(AdsConfigModule module) {
    return new AdsConfigModule_GetLoggerFactory(module);
  }

  public static WPLogger getLogger(AdsConfigModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never get a null logger.
    return Preconditions.checkNotNull(instance.getLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
