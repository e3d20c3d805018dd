/*
 * Dagger module providing the device language from the default Locale, an install id kept in the
 * Store's preferences, and a DeviceConfig that combines both.
 */
package com.obsavo.android.dagger

import android.content.Context
import com.obsavo.android.DeviceConfig
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID
import javax.inject.Named
import javax.inject.Singleton

@Module
class DeviceConfigModule {

    @Provides @Singleton fun getDeviceConfigProvider(context: Context): DeviceConfig =
            DeviceConfig(getDeviceLanguage(), getUniqueAppId(context))

    @Provides @Named("DeviceLanguage") fun getDeviceLanguage(): String =
            Locale.getDefault().language

    /** The install's id: made once, then kept in the store. */
    @Provides @Singleton @Named("UniqueAppId") fun getUniqueAppId(context: Context): String {
        val preferences = Store(context).preferences
        // The first call finds no value, stores a random UUID and returns it; later reads, even
        // after a restart, return that stored string.
        return preferences.getString(UNIQUE_APP_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(UNIQUE_APP_ID, it).apply() }
    }

    private companion object {
        const val UNIQUE_APP_ID = "UNIQUE_APP_ID"
    }
}
