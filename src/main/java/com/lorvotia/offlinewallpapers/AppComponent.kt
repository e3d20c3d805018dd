/*
 * Declares the app's singleton Dagger graph, which combines BaseAppModule with the file,
 * ads-config and device-config modules. It also extends several library component interfaces so
 * library code can use it through those types. The Builder expects an Application plus explicit
 * network and file modules, matching the calls in AppApplication.
 */
package com.lorvotia.offlinewallpapers

import android.app.Application
import android.content.Context
import com.obsavo.android.dagger.BaseApplicationController
import com.obsavo.android.dagger.DeviceConfigComponent
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.android.dagger.DeviceConfigModule
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.wallpaper_support.dagger.AdsConfigComponent
import com.obsavo.wallpaper_support.dagger.AdsConfigModule
import com.obsavo.wallpaper_support.dagger.FileComponent
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.dagger.NetworkModule
import pl.obsavo.network.retrofit.HttpClientProvider

@Component(modules = [BaseAppModule::class,
    FileManagerModule::class,
    AdsConfigModule::class,
    DeviceConfigModule::class])
@Singleton
interface AppComponent : DeviceConfigComponent,
        BaseApplicationController,
        NetworkComponent,
        FileComponent,
        AdsConfigComponent {
    @get:Named("EXIT_COUNTER") val exitCounter: SharedPreferencesCounter
    @get:Named("ENTER_COUNTER") val enterCounter: SharedPreferencesCounter
    val appContext: Context
    val httpClient: HttpClientProvider

    /**
     * application() binds the instance straight into the graph, which is how
     * AppModule.provideContext receives it.
     */
    @Component.Builder interface Builder {

        @BindsInstance fun application(application: Application): Builder

        fun netModule(networkModule: NetworkModule): Builder

        fun fileModule(fileManagerModule: FileManagerModule): Builder

        fun build(): AppComponent
    }
}

/**
 * Casts whatever DaggerProvider holds. It depends on AppApplication.onCreate having called
 * initComponent with an AppComponent first, otherwise the cast or lookup fails.
 */
fun getAppComponent() = DaggerProvider.getBaseComponent() as AppComponent
