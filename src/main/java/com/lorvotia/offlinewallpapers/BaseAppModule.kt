/*
 * Groups the app, network, store, device-config and network-logging modules into one module, so
 * AppComponent can list a single entry to pull them all in.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.android.dagger.DeviceConfigModule
import com.obsavo.android.dagger.StoreModule
import dagger.Module
import pl.obsavo.network.dagger.NetworkLoggingModule
import pl.obsavo.network.dagger.NetworkModule

@Module(includes = [AppModule::class, NetworkModule::class,
    StoreModule::class, DeviceConfigModule::class,
    NetworkLoggingModule::class])
class BaseAppModule
