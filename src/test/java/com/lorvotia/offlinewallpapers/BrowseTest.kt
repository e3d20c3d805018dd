/*
 * Robolectric tests that drive MainActivity through its pager arrows and swipes, the preview strip
 * and the category menu, checking visibility, the current page and the pages listed. Helpers find
 * views by id, and later() moves the main looper's clock so that delayed posts and animations run.
 * Each test starts its own activity and waits on the activity's timing: 600 ms after each preview
 * toggle, and a menu that collapses about two seconds after it opens.
 */
package com.lorvotia.offlinewallpapers

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorvotia.expanded_button.FloatingActionsMenu
import com.lorvotia.expanded_button.MenuButton
import com.lorvotia.offlinewallpapers.ads.AdsCounter
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w160dp-h640dp")
class BrowseTest {

    /**
     * idleFor runs every main-looper task due within ms and advances Robolectric's clock by that
     * amount.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun View.tap() = findViewById<ImageView>(R.id.imageView).performClick()
    /**
     * Relies on the toggle being the menu's last child; if it is not, the cast fails.
     */
    private val FloatingActionsMenu.toggle get() = getChildAt(childCount - 1) as MenuButton
    private fun MainActivity.menu() = findViewById<FloatingActionsMenu>(R.id.btns_menu)
    /**
     * Maps adapter position to each child that is laid out, so only thumbnails currently on screen
     * appear.
     */
    private fun RecyclerView.thumbs() = (0 until childCount).map { getChildAt(it) }.associateBy { getChildAdapterPosition(it) }
    /**
     * Looks up the set-menu inside the current page fragment's view, so the result changes when
     * the page does.
     */
    private fun MainActivity.setMenu() = page().requireView().findViewById<FloatingActionsMenu>(R.id.btn_set_menu)

    @Test
    fun arrowsAndSwipeMoveThePagerAndEveryNthChangeAsksForAnAd() {
        val a = startMain()
        val every = AppSettingsProvider.currentAppSettings!!.ads_full_ilosc
        val asked = mutableListOf<Int>()
        // Records the counter each time the activity publishes JUST_SHOW_WALLPAPER, which marks a
        // request for an ad.
        a.getWallpaperOptionObserver.register(EventObserver {
            if (it?.option == WallpaperOption.JUST_SHOW_WALLPAPER) asked += AdsCounter.counter.get()
        })
        val next = a.findViewById<View>(R.id.btn_next)
        val previous = a.findViewById<View>(R.id.btn_previous)
        assertEquals(View.INVISIBLE, previous.visibility)
        // Expanded on the first page so the test can check that moving to another page collapses
        // it.
        val firstSetMenu = a.setMenu().apply { expand() }
        next.performClick()
        assertEquals(1, a.pager.currentItem)
        assertEquals(View.VISIBLE, previous.visibility)
        assertFalse(firstSetMenu.isExpanded)
        next.performClick()
        next.performClick()
        assertEquals(3, a.pager.currentItem)
        assertEquals(View.INVISIBLE, next.visibility)
        // A drag of 70% of the width to the right moves back one page, from 3 to 2.
        a.pager.beginFakeDrag()
        a.pager.fakeDragBy(a.pager.width * 0.7f)
        a.pager.endFakeDrag()
        assertEquals(2, a.pager.currentItem)
        assertEquals(View.VISIBLE, next.visibility)
        previous.performClick()
        previous.performClick()
        assertEquals(0, a.pager.currentItem)
        assertEquals(View.INVISIBLE, previous.visibility)
        // Six page changes happen in all: three forward arrows, one swipe and two back arrows.
        // With every = 3 the expected list is [3, 6].
        assertEquals((1..6).filter { it % every == 0 }, asked)
    }

    @Test
    fun previewStripShowsTheCurrentWallpaperAndATapOnAThumbnailJumpsThere() {
        val a = startMain()
        a.pager.setCurrentItem(3, false)
        val strip = a.findViewById<RecyclerView>(R.id.wallpaperPreview)
        val preview = a.findViewById<View>(R.id.btn_preview)
        preview.performClick()
        // Waits for the strip's show animation to finish before its visibility is read.
        later(600)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(a.pager.adapter!!.count, strip.adapter!!.itemCount)
        val shown = strip.thumbs()
        assertTrue(3 in shown)
        // Only the thumbnail at position 3 may show its selection mark.
        shown.forEach { (i, thumb) ->
            assertEquals(i == 3, thumb.findViewById<View>(R.id.selection).visibility == View.VISIBLE)
        }
        preview.performClick()
        later(600)
        assertEquals(View.GONE, strip.visibility)

        preview.performClick()
        later(600)
        // Picks a laid-out thumbnail other than the current one and taps it 5 px inside its corner
        // with a down event followed by an up event.
        val (target, thumb) = strip.thumbs().entries.first { it.key != 3 }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, thumb.left + 5f, thumb.top + 5f, 0))
        }
        later(600)
        assertEquals(target, a.pager.currentItem)
        assertEquals(View.GONE, strip.visibility)

        preview.performClick()
        later(600)
        // Tapping the set-menu toggle also closes the strip.
        a.setMenu().toggle.tap()
        later(600)
        assertEquals(View.GONE, strip.visibility)
    }

    @Test
    fun categoryMenuSwapsTheListMarksTheButtonAndSetsTheCollapsedIcon() {
        val a = startMain()
        val menu = a.menu()
        menu.toggle.tap()
        assertTrue(menu.isExpanded)
        val best = a.findViewById<MenuButton>(R.id.best_wallpapers)
        best.tap()
        idle()
        assertEquals(ListMode.Best, CategoryProvider.currentCategory)
        val ids = a.resources.getIntArray(R.array.best_wallpapers)
        assertEquals(ids.size, a.pager.adapter!!.count)
        // The first page's argument holds the first id from the best_wallpapers array, as a
        // string.
        assertEquals(ids[0].toString(), a.page().arguments?.getString("SingleWallpaperFragment.WALLPAPER"))
        assertEquals(R.drawable.button_text_active, best.styleRes())
        assertEquals(R.drawable.button_text_inactive, a.findViewById<MenuButton>(R.id.new_wallpapers).styleRes())
        later(2100) // idle() above may already pass it: Robolectric moves the clock with the arrow animation's frames
        assertFalse(menu.isExpanded)
        val icon = menu.toggle.findViewById<ImageView>(R.id.imageView).drawable
        assertEquals(R.drawable.najlepsze_off, shadowOf(icon).createdFromResId)

        // Saves one favourite with id 6, so the favourites list has exactly one entry.
        FavouriteWallpaper().apply { wallpaperId = "6" }.save()
        menu.toggle.tap()
        a.findViewById<MenuButton>(R.id.favourite_wallpaper).tap()
        idle()
        assertEquals(1, a.pager.adapter!!.count)
        assertEquals("6", a.page().arguments?.getString("SingleWallpaperFragment.WALLPAPER"))
        assertEquals(R.drawable.button_text_inactive, best.styleRes())
        // With a single wallpaper, the index and both arrows are hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.indexContainer).visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.btn_previous).visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.btn_next).visibility)

        menu.toggle.tap()
        // A tap on the wallpaper itself collapses the category menu.
        a.page().requireView().findViewById<View>(R.id.imgWallpaper).performClick()
        assertFalse(menu.isExpanded)
    }

    @Test
    fun menuCollapsesTwoSecondsAfterOpeningUnlessStoppedAndTheShownCategoryChangesNothing() {
        // Starts in New, so choosing New again later must keep the fragment that is already shown.
        CategoryProvider.changeCurrentCategory(ListMode.New)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val a = controller.get()
        val shown = a.supportFragmentManager.findFragmentById(R.id.container)
        val menu = a.menu()
        menu.toggle.tap()
        // The menu opens at 0 ms and New is tapped at 1000 ms. The menu is still open at 1900 ms
        // and closed by 2100 ms, so the tap does not restart the two-second timer.
        later(1000)
        a.findViewById<MenuButton>(R.id.new_wallpapers).tap()
        idle()
        assertSame(shown, a.supportFragmentManager.findFragmentById(R.id.container))
        later(900)
        assertTrue(menu.isExpanded)
        later(200)
        assertFalse(menu.isExpanded)

        menu.toggle.tap()
        // Once the activity is paused and stopped, the menu stays open past three seconds, so the
        // collapse does not run while the activity is stopped.
        controller.pause().stop()
        later(3000)
        assertTrue(menu.isExpanded)
    }
}
