/*
 * Supplies app-level bindings for the graph: context, language, two counters backed by shared
 * preferences, a Boolean event bus, an empty default-action provider, and the asset interceptor
 * contributed to the named interceptor set.
 */
package com.lorvotia.offlinewallpapers

import android.app.Application
import android.content.Context
import com.obsavo.android.dagger.DefaultActionProvider
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.modernEventBus.EventBus
import com.obsavo.operators.modernEventBus.SimpleEventBus
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor

@Module
class AppModule {

    /**
     * Context is the Application itself, so it lives as long as the process.
     */
    @Provides @Singleton fun provideContext(application: Application): Context =
            application

    /**
     * Not scoped, so the locale is read again on each injection and reflects language changes.
     */
    @Provides @Named("Language") fun getLanguage(): String =
            Locale.getDefault().language

    /**
     * Each counter builds its own Store on the same context; only the key string differs.
     */
    @Provides @Singleton @Named("EXIT_COUNTER") fun getExitCounter(context: Context): SharedPreferencesCounter =
            SharedPreferencesCounter("EXIT_COUNTERR", Store(context))

    @Provides @Singleton @Named("ENTER_COUNTER") fun getEnterCounter(context: Context): SharedPreferencesCounter =
            SharedPreferencesCounter("ENTER_COUNTER", Store(context))

    /**
     * One shared bus per component, so every injector of EventBus<Boolean> sees the same events.
     */
    @Provides @Singleton
    fun getMenuObserver(): EventBus<Boolean> =
            SimpleEventBus<Boolean>()

    @Provides @Singleton
    fun getDefaultActions(): DefaultActionProvider = object : DefaultActionProvider {
        // Intentionally registers nothing for any LogicHelper.
        override fun getDafaultRegistredActions(logicHelper: LogicHelper) {
        }
    }

    @Provides @ElementsIntoSet
    @Named("INTERCEPTORS")
    fun emptyInterceptors(): Set<Interceptor> =
            setOf(AssetsMockInterceptor())
}
