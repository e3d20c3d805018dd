/*
 * Tests where the remote settings come from and how they drive the fullscreen ads. MockWebServer
 * answers only "/settings_backup.json", so "/settings.json" fails and the backup is tried. The
 * fetched values feed adsPatternProvider and adsTimeProvider. The ad tests set AppSettings
 * directly and propagate ActionValues into getWallpaperOptionObserver. They read back the values
 * handed on through getAfterFullAdsObserver and the number of ads counted from the logger.
 */
package com.lorvotia.offlinewallpapers

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.lorvotia.offlinewallpapers.app_settings.AppSettings
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.AFTER
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.BEFORE
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption.JUST_SHOW_WALLPAPER
import com.obsavo.wallpaper_support.helpers.WallpaperOption.SHARE
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class SettingsAndAdsTest {

    /**
     * A null body makes every path fail with 404.
     */
    private fun serving(settings: String?) = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (settings != null && request.path == "/settings_backup.json") MockResponse().setBody(settings)
                else MockResponse().setResponseCode(404)
        }
        useServer(this)
    }

    /**
     * Each round waits up to 100 ms for a request and keeps only paths starting with "/settings".
     * It stops once count paths are collected; seconds is passed to idleUntil as its limit.
     */
    private fun MockWebServer.settingsPaths(paths: MutableList<String>, count: Int, seconds: Int = 10) = idleUntil(seconds) {
        takeRequest(100, MILLISECONDS)?.path?.let { if (it.startsWith("/settings")) paths.add(it) }
        paths.size == count
    }

    /**
     * Counts the "No fullscreen ad" entries in the log: n entries split the text into n + 1
     * pieces, e.g. two entries give three.
     */
    private fun shownAds() = appComponent.logger.loggedEvents.split("No fullscreen ad").size - 1

    /**
     * The preload is in milliseconds and the break in seconds, as the waits in the tests below
     * show.
     */
    private fun settings(preload: Int, pattern: String, breakSeconds: Int) =
        AppSettingsProvider.setAppSetting(AppSettings("", 3, preload, pattern, breakSeconds, ""))

    @Test
    fun settingsComeFromTheBackupAddressWhenTheFirstFails() {
        val server = serving("""{"adres_wejdz":"http://promo.example/app","ads_full_ilosc":2,
            "ads_full_lista_preload_milisekund":0,"ads_full_opcja_pokaz":"01","ads_full_opcja_przerwa_sekund":30,"mktime":""}""")
        val activity = startMain()
        val paths = mutableListOf<String>()
        server.settingsPaths(paths, 2)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The main address failed, so the backup was fetched, and its "adres_wejdz" value is
        // opened in a VIEW intent.
        assertEquals(listOf("/settings.json", "/settings_backup.json"), paths)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://promo.example/app"), intent.data)
        // Pattern "01" is read one character per check: '0' gives no, '1' gives yes, and the third
        // check starts over at '0'.
        assertEquals(listOf(false, true, false), List(3) { appComponent.adsPatternProvider.shouldBeShown() })
        // With a 30-second break, the first check passes and the next one, inside the break, does
        // not.
        assertEquals(listOf(true, false), List(2) { appComponent.adsTimeProvider.shouldBeShown() })
        server.shutdown()
    }

    @Test
    fun failingServersKeepTheLocalSettingsAndTheBackupIsAskedOnce() {
        val server = serving(null)
        val activity = startMain()
        val paths = mutableListOf<String>()
        server.settingsPaths(paths, 2)
        // The second wait allows two more seconds for a third settings request. The assert below
        // shows none came, so the backup is asked only once.
        server.settingsPaths(paths, 3, 2)
        assertEquals(listOf("/settings.json", "/settings_backup.json"), paths)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // No settings were fetched, so the local pattern stays in force.
        assertEquals("1", AppSettingsProvider.currentAppSettings!!.ads_full_opcja_pokaz)
        server.shutdown()
    }

    @Test
    fun adWaitsThePreloadBehindAdsBeforeThenHandsTheRequestOn() {
        val activity = startMain()
        settings(500, "1", 0)
        val handed = mutableListOf<ActionValues>()
        activity.getAfterFullAdsObserver.register(EventObserver { handed.add(it) })
        val values = ActionValues(0, JUST_SHOW_WALLPAPER, null, BEFORE)
        activity.getWallpaperOptionObserver.propagate(values)
        // With a 500 ms preload, the ads_before view shows and nothing is handed on until that
        // time passes.
        idle()
        val adsBefore = activity.findViewById<View>(R.id.ads_before)
        assertEquals(View.VISIBLE, adsBefore.visibility)
        assertEquals(0, shownAds())
        assertEquals(emptyList<ActionValues>(), handed)
        // Advancing the main looper by the preload shows the ad, hands the values on and hides the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, shownAds())
        assertEquals(listOf(values), handed)
        assertEquals(View.GONE, adsBefore.visibility)
    }

    @Test
    fun adNeedsTheMomentTheBreakAndThePatternAndEveryBeforeRequestGoesOn() {
        val activity = startMain()
        var handed = 0
        activity.getAfterFullAdsObserver.register(EventObserver { handed++ })
        fun ask(option: WallpaperOption, state: AdAvailableOption): Boolean {
            val before = shownAds()
            activity.getWallpaperOptionObserver.propagate(ActionValues(0, option, null, state))
            idle()
            return shownAds() > before
        }
        settings(0, "1", 0)
        // Under pattern "1" with no break, SHARE at AFTER shows no ad, while SHARE at BEFORE and
        // JUST_SHOW_WALLPAPER at AFTER do.
        assertEquals(listOf(false, true, true), listOf(ask(SHARE, AFTER), ask(SHARE, BEFORE), ask(JUST_SHOW_WALLPAPER, AFTER)))
        settings(0, "01", 0)
        assertEquals(listOf(false, true, false), List(3) { ask(SHARE, BEFORE) })
        settings(0, "1", 10)
        // The last ad was shown moments ago, inside the new 10-second break, so this request is
        // refused. After 10 seconds one ad shows, and the next is refused again.
        val first = ask(SHARE, BEFORE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(false, true, false), listOf(first, ask(SHARE, BEFORE), ask(SHARE, BEFORE)))
        // Only BEFORE requests are handed on, whether or not an ad showed: one, then three, then
        // three, making 7.
        assertEquals(7, handed)
    }
}
