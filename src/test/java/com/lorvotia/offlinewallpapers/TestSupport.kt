package com.lorvotia.offlinewallpapers

import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.lorvotia.expanded_button.AppButton
import com.lorvotia.offlinewallpapers.ads.AdsCounter
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.wallpaper_support.dagger.FileManagerModule
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsavo.network.dagger.NetworkModule

/** Starts MainActivity as the app does, from the "New" category. */
fun startMain(): MainActivity {
    // FileProvider keeps the first test's folders in a static cache; each test has its own
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    // The category and the ad counter are static and outlive a test, so each start resets them.
    CategoryProvider.changeCurrentCategory(ListMode.New)
    AdsCounter.counter.set(0)
    // setup runs create, start and resume and makes the activity visible. idle then runs whatever
    // those steps posted.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] or about [seconds] of real time have passed (for AsyncTask and OkHttp threads). */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    // This gives up silently after seconds × 20 rounds, so callers must check [done] themselves.
    repeat(seconds * 20) {
        idle()
        // The check comes after idling, so work that was just posted counts.
        if (done()) return
        Thread.sleep(50)
    }
}

val MainActivity.pager: ViewPager
    get() = findViewById(R.id.pager)

fun MainActivity.page(): SingleWallpaperFragment =
    (pager.adapter as FragmentStateViewPageAdapter).getItem(pager.currentItem) as SingleWallpaperFragment

/** The drawable resource of the button's current style. */
fun AppButton.styleRes(): Int =
    shadowOf((findViewById<TextView>(R.id.title).background as TransitionDrawable).getDrawable(1)).createdFromResId

/** The app's component as AppApplication builds it, but talking to [server]. */
fun useServer(server: MockWebServer) {
    // This replaces the app-wide component for the rest of the test.
    DaggerProvider.initComponent(DaggerAppComponent.builder()
        .application(RuntimeEnvironment.getApplication())
        .fileModule(FileManagerModule("OfflineWallpapers"))
        .netModule(NetworkModule(server.url("/").toString(), false, 3000L))
        .build())
}
