/*
 * Supplies the app's unique id string to the Dagger graph. Each get() pulls a Context from its
 * provider and passes it to DeviceConfigModule.getUniqueAppId, so this factory keeps no id between
 * calls.
 */
package com.obsavo.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceConfigModule_GetUniqueAppIdFactory implements Factory<String> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_GetUniqueAppIdFactory(DeviceConfigModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return getUniqueAppId(module, contextProvider.get());
  }

  public static DeviceConfigModule_GetUniqueAppIdFactory create(DeviceConfigModule module, Provider<Context> contextProvider) {
    return new DeviceConfigModule_GetUniqueAppIdFactory(module, contextProvider);
  }

  /**
   * A null id from the module raises a NullPointerException carrying the quoted message.
   */
  public static String getUniqueAppId(DeviceConfigModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getUniqueAppId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
