/*
 * Sets up the process at launch: Firebase, ActiveAndroid, the dependency graph, the image
 * pipeline, push notifications and crash reporting. The Dagger component is built first and handed
 * to DaggerProvider, because getAppComponent() and anything injected later read it from there.
 * Settings are loaded once from the bundled config.json and stored in AppSettingsProvider. Fresco
 * is given the component's own HTTP client, so image loads go through that client's configuration.
 */
package com.lorvotia.offlinewallpapers

import android.app.Application
import com.activeandroid.ActiveAndroid
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.lorvotia.offlinewallpapers.app_settings.AppSettings
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import pl.obsavo.network.dagger.NetworkModule
import pl.obsavo.notifications.WPNotification

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        ActiveAndroid.initialize(this)
        // Must run before any getAppComponent() call; AssetsMockInterceptor and
        // AsyncTaskQueueHolder both depend on it.
        val component = getDaggerComponent()
        DaggerProvider.initComponent(component)
        // Runs on every start, before any screen uses the file manager.
        component.fileManager.clearFilesOnStart()
        AppSettingsProvider.setAppSetting(loadAppSetting())
        // Native code is switched off in the experiment settings, and memory chunks use buffer
        // memory.
        val config = OkHttpImagePipelineConfigFactory
                .newBuilder(this, component.httpClient.httpClient)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build()
        Fresco.initialize(this, config)
        // The first lambda builds the intent a notification opens. The second lambda gets the push
        // token as `it` and returns the registration URL.
        WPNotification.init(this,
                R.mipmap.ic_launcher,
                { WPNotification.getDefaultStartIntent(this).invoke().addFlags(0) },
                {
                    // Current local time as hours and minutes, such as "09:05", sent along with
                    // the app id from resources and the device language.
                    val dateFormat = SimpleDateFormat("HH:mm")
                    val time = dateFormat.format(Calendar.getInstance().time)
                    val appId = resources.getInteger(R.integer.app_id)
                    val language = Locale.getDefault().language
                    "https://wallpapers-api.example/android/powiadomienia_push.php?opcja=dodaj&applicationId=$appId&tokenFCM=$it&jezyk=$language&godzina=$time"
                })

        AppCenter.start(
                this,
                "YOUR_APPCENTER_APP_SECRET",
                Crashes::class.java)
    }


    /**
     * The builder requires the Application instance. The file and network modules take constructor
     * arguments, so they are passed here instead of being created by Dagger.
     */
    private fun getDaggerComponent() = DaggerAppComponent
            .builder()
            .application(this)
            .fileModule(FileManagerModule("OfflineWallpapers"))
            .netModule(NetworkModule("https://wallpapers-api.example/android/", false, 3000L))
            .build()

    /**
     * If any IOException is thrown, the app falls back to an AppSettings with empty and zero
     * fields rather than failing at startup.
     */
    private fun loadAppSetting(): AppSettings {
        return try {
            val inputStream = assets.open("config.json")
            // The buffer is sized from available(), and a single read() then fills it before the
            // bytes are decoded as UTF-8 JSON.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, Charsets.UTF_8)
            Gson().fromJson(json, AppSettings::class.java)
        } catch (ex: IOException) {
            AppSettings("", 0, 0, "0", 0, "")
        }
    }
}
