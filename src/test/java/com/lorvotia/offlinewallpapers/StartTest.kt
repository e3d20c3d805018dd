/*
 * Robolectric checks of the start state and of the app's local image address: the pager holds one
 * page per id in R.array.new_wallpapers and opens on the first, the New button shows the active
 * style, and a request to the offlinewallpapers host answers with bytes that decode to a 720×1280
 * image.
 */
package com.lorvotia.offlinewallpapers

import android.graphics.BitmapFactory
import com.lorvotia.expanded_button.MenuButton
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsOnNewWithOnePagePerWallpaperAndNewActive() {
        val activity = startMain()
        val ids = activity.resources.getIntArray(R.array.new_wallpapers)
        assertEquals(ids.size, activity.pager.adapter!!.count)
        assertEquals(ids[0].toString(), activity.page().arguments?.getString("SingleWallpaperFragment.WALLPAPER"))
        // styleRes reads the resource that the title's TransitionDrawable holds as its second
        // layer, which is the style the button has switched to.
        assertEquals(R.drawable.button_text_active, activity.findViewById<MenuButton>(R.id.new_wallpapers).styleRes())
    }

    @Test
    fun wallpaperAddressAnswersWithTheAssetAsJpeg() {
        startMain()
        val request = Request.Builder().url("http://offlinewallpapers/assets.pl/items/3").build()
        val bytes = appComponent.httpClient.httpClient.newCall(request).execute().body!!.bytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(720, bitmap.width)
        assertEquals(1280, bitmap.height)
    }
}
