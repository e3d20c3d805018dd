/*
 * Adapts AppModule.getLanguage() into a Factory<String>. Every get() calls the module again, and a
 * null language throws a NullPointerException instead of being returned.
 */
package com.lorvotia.offlinewallpapers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetLanguageFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_GetLanguageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getLanguage(module);
  }

  public static AppModule_GetLanguageFactory create(AppModule module) {
    return new AppModule_GetLanguageFactory(module);
  }

  public static String getLanguage(AppModule instance) {
    return Preconditions.checkNotNull(instance.getLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
