/*
 * Checks the favourite button on a wallpaper page and the favourites list against the rows stored
 * in the app's database. It then checks the statistics requests that like, unlike, set and share
 * send. The helpers at the top reach into the current page of MainActivity for its wallpaper id,
 * its favourite button and the drawable resource that button shows. Navigation clicks the inner
 * image of a menu button and then calls idle(), so the list reloads before it is checked.
 */
package com.lorvotia.offlinewallpapers

import android.view.View
import android.widget.ImageView
import com.lorvotia.expanded_button.AppButton
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit.MILLISECONDS

private fun View.tap() = findViewById<ImageView>(R.id.imageView).performClick()

private fun MainActivity.favButton(): ImageView = page().requireView().findViewById(R.id.btn_favourite)

/**
 * Resource id the current drawable was created from, so the on and off icons can be told apart.
 */
private fun ImageView.icon() = shadowOf(drawable).createdFromResId

/**
 * Each !! fails the test if the page has no arguments or no wallpaper id under that key.
 */
private fun MainActivity.pageId() = page().arguments!!.getString("SingleWallpaperFragment.WALLPAPER")!!

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

    /**
     * Reads the Favourite table straight from the database file. List(c.count) advances the cursor
     * once per row, and use closes the cursor.
     */
    private fun MainActivity.rows() = openOrCreateDatabase("ActiveAndroid.db", 0, null)
        .rawQuery("SELECT Wallpaper FROM Favourite", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    private fun MainActivity.choose(button: Int) {
        findViewById<View>(button).tap()
        idle()
    }

    @Test
    fun favouriteButtonStoresTheWallpaperAndFavouritesListsIt() {
        val activity = startMain()
        val id = activity.pageId()
        activity.favButton().performClick()
        assertEquals(R.drawable.ulubione_on, activity.favButton().icon())
        assertEquals(listOf(id), activity.rows())

        activity.choose(R.id.favourite_wallpaper)
        // The favourites list holds only the one stored wallpaper, and its page shows the button
        // already on.
        assertEquals(1, activity.pager.adapter!!.count)
        assertEquals(id, activity.pageId())
        assertEquals(R.drawable.ulubione_on, activity.favButton().icon())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_favorite_message).visibility)

        activity.favButton().performClick()
        assertEquals(R.drawable.ulubione_off, activity.favButton().icon())
        assertEquals(emptyList<String>(), activity.rows())

        // Leaving and reopening the favourites list rebuilds it, so the removed wallpaper is gone
        // and the empty message shows.
        activity.choose(R.id.new_wallpapers)
        activity.choose(R.id.favourite_wallpaper)
        assertEquals(0, activity.pager.adapter!!.count)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_favorite_message).visibility)
    }

    @Test
    fun eachStatisticIsOneRequestWithWallpaperAndInstallIdsAndAFailingServerChangesNothing() {
        val gid = appComponent.uniqueAppId
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every request fails with 500, so the checks below show that favourite state and
            // buttons do not wait on the server.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        useServer(server)
        val activity = startMain()
        val id = activity.pageId()
        activity.favButton().performClick()
        activity.favButton().performClick()
        val view = activity.page().requireView()
        listOf(R.id.sumbenu_set_home_page, R.id.sumbenu_set_lock_screen, R.id.sumbenu_share)
            .forEach { view.findViewById<AppButton>(it).tap() }
        val paths = mutableListOf<String>()
        idleUntil {
            // Each poll waits up to 100 ms for a request and keeps only /stats paths.
            server.takeRequest(100, MILLISECONDS)?.path?.let { if (it.startsWith("/stats")) paths.add(it) }
            paths.size == 5
        }
        // A further 300 ms wait must bring no sixth /stats request, since each action sends
        // exactly one.
        assertEquals(null, server.takeRequest(300, MILLISECONDS)?.path?.takeIf { it.startsWith("/stats") })
        val expected = listOf("like", "unlike", "set_screen", "set_lockscreen", "share")
            .map { "/stats.php?action=$it&id=$id&gid=$gid" }
        // The lists are sorted because the five requests need not arrive in the order the buttons
        // were tapped.
        assertEquals(expected.sorted(), paths.sorted())
        assertEquals(R.drawable.ulubione_off, activity.favButton().icon())
        server.shutdown()
    }
}
