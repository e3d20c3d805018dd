/*
 * Builds and holds the application's object graph. The builder collects an Application plus the
 * network and file-manager modules, and the constructor hands them to initialize, which wires one
 * provider per binding. Each AppComponent getter then asks its provider. Most providers are
 * wrapped in DoubleCheck, so their object is created on first request and reused afterwards; the
 * interceptor providers are not, and they rerun on each get(). Context flows from the Application
 * through AppModule into the device-config, file-manager and counter bindings.
 */
package com.lorvotia.offlinewallpapers;

import android.app.Application;
import android.content.Context;

import com.obsavo.android.DeviceConfig;
import com.obsavo.android.dagger.DefaultActionProvider;
import com.obsavo.android.dagger.DeviceConfigModule;
import com.obsavo.android.dagger.DeviceConfigModule_GetDeviceConfigProviderFactory;
import com.obsavo.android.dagger.DeviceConfigModule_GetDeviceLanguageFactory;
import com.obsavo.android.dagger.DeviceConfigModule_GetUniqueAppIdFactory;
import com.obsavo.android.dialogs.WPLogger;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsPatternProviderFactory;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsTimeProviderFactory;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetLoggerFactory;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;
import com.obsavo.wallpaper_support.dagger.FileManagerModule_GetFileManagerFactory;
import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;

import pl.obsavo.network.dagger.NetworkLoggingModule;
import pl.obsavo.network.dagger.NetworkLoggingModule_GetLoggingInterceptorFactory;
import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.network.dagger.NetworkModule_EmptyInterceptorsFactory;
import pl.obsavo.network.dagger.NetworkModule_EmptyNetworkInterceptorsFactory;
import pl.obsavo.network.dagger.NetworkModule_GetHttpClientFactory;
import pl.obsavo.network.dagger.NetworkModule_GetRetrofitBuilderFactory;
import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept as a field only for getDeviceLanguage, which calls the module directly instead of through
  // a stored provider.
  private final DeviceConfigModule deviceConfigModule;

  private Provider<Application> applicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DeviceConfig> getDeviceConfigProvider;

  private Provider<String> getUniqueAppIdProvider;

  private Provider<DefaultActionProvider> getDefaultActionsProvider;

  private Provider<Set<Interceptor>> emptyNetworkInterceptorsProvider;

  private Provider<Interceptor> getLoggingInterceptorProvider;

  // The set given to the HTTP client as its network interceptors: the module's collection plus the
  // single logging interceptor.
  private Provider<Set<Interceptor>> networkInterceptorsProvider;

  private Provider<Set<Interceptor>> emptyInterceptorsProvider;

  private Provider<Set<Interceptor>> networkEmptyInterceptorsProvider;

  // The union of AppModule's and NetworkModule's interceptor collections, passed to the HTTP
  // client alongside the network set.
  private Provider<Set<Interceptor>> allInterceptorsProvider;

  private Provider<HttpClientProvider> getHttpClientProvider;

  private Provider<RetrofitBuilder> getRetrofitBuilderProvider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<WPLogger> getLoggerProvider;

  private Provider<AdsPatternShowProvider> getAdsPatternProvider;

  private Provider<AdsTimeProvider> getAdsTimeProvider;

  private Provider<SharedPreferencesCounter> getExitCounterProvider;

  private Provider<SharedPreferencesCounter> getEnterCounterProvider;

  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      DeviceConfigModule deviceConfigModuleParam, NetworkLoggingModule networkLoggingModuleParam,
      FileManagerModule fileManagerModuleParam, AdsConfigModule adsConfigModuleParam,
      Application applicationParam) {
    this.deviceConfigModule = deviceConfigModuleParam;
    initialize(appModuleParam, networkModuleParam, deviceConfigModuleParam, networkLoggingModuleParam, fileManagerModuleParam, adsConfigModuleParam, applicationParam);
  }

  // Entry point for callers. The returned builder must receive application, netModule and
  // fileModule before build().
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Assignment order matters. Each create(...) call captures a provider field's value at that
  // moment, so a provider must be assigned before any line that passes it on. Moving the context
  // line below the device-config line, for example, would hand that factory null.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final DeviceConfigModule deviceConfigModuleParam,
      final NetworkLoggingModule networkLoggingModuleParam,
      final FileManagerModule fileManagerModuleParam, final AdsConfigModule adsConfigModuleParam,
      final Application applicationParam) {
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The Context is derived from the Application and memoized, so every consumer below shares one
    // Context instance.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
    this.getDeviceConfigProvider = DoubleCheck.provider(DeviceConfigModule_GetDeviceConfigProviderFactory.create(deviceConfigModuleParam, provideContextProvider));
    this.getUniqueAppIdProvider = DoubleCheck.provider(DeviceConfigModule_GetUniqueAppIdFactory.create(deviceConfigModuleParam, provideContextProvider));
    this.getDefaultActionsProvider = DoubleCheck.provider(AppModule_GetDefaultActionsFactory.create(appModuleParam));
    // Not wrapped in DoubleCheck, so the module method runs again each time a set that uses this
    // provider is built.
    this.emptyNetworkInterceptorsProvider = NetworkModule_EmptyNetworkInterceptorsFactory.create(networkModuleParam);
    this.getLoggingInterceptorProvider = NetworkLoggingModule_GetLoggingInterceptorFactory.create(networkLoggingModuleParam);
    // builder(1, 1) sizes the set factory for one single-element provider and one collection
    // provider. Each get() puts the logging interceptor and the collection's elements into a new
    // set.
    this.networkInterceptorsProvider = SetFactory.<Interceptor>builder(1, 1).addCollectionProvider(emptyNetworkInterceptorsProvider).addProvider(getLoggingInterceptorProvider).build();
    this.emptyInterceptorsProvider = AppModule_EmptyInterceptorsFactory.create(appModuleParam);
    this.networkEmptyInterceptorsProvider = NetworkModule_EmptyInterceptorsFactory.create(networkModuleParam);
    // builder(0, 2) means no single-element providers and two collection providers. The result is
    // the union of both module collections, so an equal interceptor found in both appears once.
    this.allInterceptorsProvider = SetFactory.<Interceptor>builder(0, 2).addCollectionProvider(emptyInterceptorsProvider).addCollectionProvider(networkEmptyInterceptorsProvider).build();
    // Because the client provider is memoized, both interceptor sets are resolved only once, when
    // the first client is built.
    this.getHttpClientProvider = DoubleCheck.provider(NetworkModule_GetHttpClientFactory.create(networkModuleParam, networkInterceptorsProvider, allInterceptorsProvider));
    this.getRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_GetRetrofitBuilderFactory.create(networkModuleParam, getHttpClientProvider));
    this.getFileManagerProvider = DoubleCheck.provider(FileManagerModule_GetFileManagerFactory.create(fileManagerModuleParam, provideContextProvider));
    // The logger is memoized and passed to both ad providers below, so they share one WPLogger.
    this.getLoggerProvider = DoubleCheck.provider(AdsConfigModule_GetLoggerFactory.create(adsConfigModuleParam));
    this.getAdsPatternProvider = DoubleCheck.provider(AdsConfigModule_GetAdsPatternProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
    this.getAdsTimeProvider = DoubleCheck.provider(AdsConfigModule_GetAdsTimeProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
    // The exit and enter counters have the same type and the same Context provider. They differ
    // only in which AppModule method each factory calls, so swapping the two factories would swap
    // the counters.
    this.getExitCounterProvider = DoubleCheck.provider(AppModule_GetExitCounterFactory.create(appModuleParam, provideContextProvider));
    this.getEnterCounterProvider = DoubleCheck.provider(AppModule_GetEnterCounterFactory.create(appModuleParam, provideContextProvider));
  }

  @Override
  public DeviceConfig getDeviceConfigProvider() {
    return getDeviceConfigProvider.get();
  }

  @Override
  public String getDeviceLanguage() {
    // Unlike the other getters, this goes straight to the module's static factory method with no
    // stored provider, so the module method runs on every call.
    return DeviceConfigModule_GetDeviceLanguageFactory.getDeviceLanguage(deviceConfigModule);
  }

  @Override
  public String getUniqueAppId() {
    return getUniqueAppIdProvider.get();
  }

  @Override
  public DefaultActionProvider getDefaultActions() {
    return getDefaultActionsProvider.get();
  }

  @Override
  public RetrofitBuilder getRetrofitBuilder() {
    return getRetrofitBuilderProvider.get();
  }

  @Override
  public FileManager getFileManager() {
    return getFileManagerProvider.get();
  }

  @Override
  public AdsPatternShowProvider getAdsPatternProvider() {
    return getAdsPatternProvider.get();
  }

  @Override
  public AdsTimeProvider getAdsTimeProvider() {
    return getAdsTimeProvider.get();
  }

  @Override
  public WPLogger getLogger() {
    return getLoggerProvider.get();
  }

  @Override
  public SharedPreferencesCounter getExitCounter() {
    return getExitCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getEnterCounter() {
    return getEnterCounterProvider.get();
  }

  @Override
  public Context getAppContext() {
    return provideContextProvider.get();
  }

  @Override
  public HttpClientProvider getHttpClient() {
    return getHttpClientProvider.get();
  }

  // Holds only the three inputs supplied from outside. AppModule, DeviceConfigModule,
  // NetworkLoggingModule and AdsConfigModule are created inside build().
  private static final class Builder implements AppComponent.Builder {
    private FileManagerModule fileManagerModule;

    private NetworkModule networkModule;

    private Application application;

    @Override
    public Builder fileModule(FileManagerModule module) {
      // Null is rejected at once with a NullPointerException; the other two setters do the same.
      this.fileManagerModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder netModule(NetworkModule module) {
      this.networkModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Each required input must have been set. A missing one makes build() fail with an
      // IllegalStateException naming that class, before any module is created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(fileManagerModule, FileManagerModule.class);
      // Every build() creates a fresh component with its own memoized providers, so two calls
      // yield two independent graphs.
      return new DaggerAppComponent(new AppModule(), networkModule, new DeviceConfigModule(), new NetworkLoggingModule(), fileManagerModule, new AdsConfigModule(), application);
    }
  }
}
