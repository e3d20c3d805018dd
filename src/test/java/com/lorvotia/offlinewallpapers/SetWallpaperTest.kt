/*
 * Tests the home and lock screen buttons of a wallpaper page, and checks that AFTER values go no
 * further than the ad check. A click at once shows progress and an in-progress title, and sends
 * the option at BEFORE. Once the picture is in the download cache and set, the option is sent at
 * AFTER with that file. The title then shows the has-been-set text before returning to the
 * button's own name. The checks read the set bitmaps from the shadow WallpaperManager.
 */
package com.lorvotia.offlinewallpapers

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvotia.expanded_button.AppButton
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.AFTER
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.BEFORE
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetWallpaperTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current test's WallpaperManager.
     */
    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(app))

    private fun MainActivity.record() = mutableListOf<ActionValues?>().also { seen ->
        getWallpaperOptionObserver.register { seen.add(it) }
    }

    private fun SingleWallpaperFragment.button(id: Int) = requireView().findViewById<AppButton>(id)
    private val AppButton.title get() = findViewById<TextView>(R.id.title).text.toString()
    private val AppButton.progress get() = findViewById<View>(R.id.progress).visibility
    private fun AppButton.click() = findViewById<ImageView>(R.id.imageView).performClick()

    @Test
    fun homeScreenButtonSetsThePictureScaledToTheScreen() {
        val activity = startMain()
        val seen = activity.record()
        val button = activity.page().button(R.id.sumbenu_set_home_page)
        button.click()
        // Checked right after the click with no idling, so progress and title must change before
        // any queued work runs.
        assertEquals(View.VISIBLE, button.progress)
        assertEquals(app.getString(R.string.sumbenu_set_in_progress), button.title)
        idleUntil { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null && button.title == app.getString(R.string.sumbenu_set_has_been_set) }

        val screen = getRealDeviceSizeInPixels(app)
        val bitmap = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(screen.y, bitmap.height)
        // The bitmap is scaled to the screen height at a 360:640 width-to-height ratio. For a
        // 1920-pixel-high screen the width is round(360 × 1920 / 640) = 1080.
        assertEquals(Math.round(360f * screen.y / 640), bitmap.width)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        val file = getAppComponent().fileManager.getDownloadCacheFile("1")
        assertArrayEquals(CategoryProvider.baseFileHeader + app.assets.open("items/1.base").readBytes(), file.readBytes())
        assertEquals(app.getString(R.string.sumbenu_set_has_been_set), button.title)
        assertEquals(View.GONE, button.progress)
        // Two seconds of main-looper time bring the title back to the button's own name.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(app.getString(R.string.home_screen), button.title)
        assertEquals(listOf(ActionValues(1, WallpaperOption.SET_WALLPAPER, null, BEFORE), ActionValues(1, WallpaperOption.SET_WALLPAPER, file, AFTER)), seen)
    }

    @Test
    fun lockScreenButtonSetsTheLastAskedPictureAndReusesAWrittenFile() {
        val activity = startMain()
        val seen = activity.record()
        val cached = getAppComponent().fileManager.getDownloadCacheFile("2")
        // Writes a 100×470 JPEG for wallpaper 2 in advance, so the action finds this file already
        // in the cache.
        cached.outputStream().use { Bitmap.createBitmap(100, 470, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val written = cached.readBytes()
        val first = activity.page().button(R.id.sumbenu_set_lock_screen)
        first.click()
        // Switches to page 2 without animation and clicks again before anything runs, so two lock
        // screen requests are pending.
        activity.pager.setCurrentItem(1, false)
        val second = activity.page().button(R.id.sumbenu_set_lock_screen)
        second.click()
        idleUntil { second.title == app.getString(R.string.sumbenu_set_has_been_set) }

        val bitmap = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!
        // The lock bitmap has the written file's own 100×470 size and the file bytes are
        // unchanged, so the file was reused and not rewritten.
        assertEquals(100 to 470, bitmap.width to bitmap.height)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertArrayEquals(written, cached.readBytes())
        // The superseded first request sets nothing, and its button returns to its own title.
        assertEquals(app.getString(R.string.lock_screen), first.title)
        assertEquals(View.GONE, first.progress)
        val lock = WallpaperOption.SET_ON_LOCKSCREEN
        // Wallpaper 1 only reaches BEFORE; the AFTER goes to wallpaper 2, the last one asked for.
        assertEquals(listOf(ActionValues(1, lock, null, BEFORE), ActionValues(2, lock, null, BEFORE), ActionValues(2, lock, cached, AFTER)), seen)
    }

    @Test
    fun finishedValuesStopAtTheAdCheck() {
        val activity = startMain()
        val seen = activity.record()
        val file = getAppComponent().fileManager.getDownloadCacheFile("1")
        for (option in listOf(WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SHARE, WallpaperOption.SET_BY_SYSTEM_INTENT)) {
            // Each AFTER value goes to both observers, as if its action had just finished.
            activity.getWallpaperOptionObserver.propagate(ActionValues(1, option, file, AFTER))
            activity.getAfterFullAdsObserver.propagate(ActionValues(1, option, file, AFTER))
        }
        // Gives any background work half a second before the main looper is drained.
        Thread.sleep(500)
        idle()
        // Only the four propagated values are seen. No file is written, no wallpaper is set and no
        // activity is started.
        assertEquals(4, seen.size)
        assertFalse(file.exists())
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
