/*
 * Supplies the device language string to the Dagger graph. Each get() asks DeviceConfigModule
 * directly and needs no other dependency.
 */
package com.obsavo.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceConfigModule_GetDeviceLanguageFactory implements Factory<String> {
  private final DeviceConfigModule module;

  public DeviceConfigModule_GetDeviceLanguageFactory(DeviceConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getDeviceLanguage(module);
  }

  public static DeviceConfigModule_GetDeviceLanguageFactory create(DeviceConfigModule module) {
    return new DeviceConfigModule_GetDeviceLanguageFactory(module);
  }

  /**
   * A null language from the module becomes a NullPointerException with this message instead of a
   * null result.
   */
  public static String getDeviceLanguage(DeviceConfigModule instance) {
    return Preconditions.checkNotNull(instance.getDeviceLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
