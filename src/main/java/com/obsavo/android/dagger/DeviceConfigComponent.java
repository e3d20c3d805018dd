/*
 * Exposes the device config, the language and the app id as separate getters.
 */
package com.obsavo.android.dagger;

import com.obsavo.android.DeviceConfig;

public interface DeviceConfigComponent {
    DeviceConfig getDeviceConfigProvider();

    String getDeviceLanguage();

    String getUniqueAppId();
}
