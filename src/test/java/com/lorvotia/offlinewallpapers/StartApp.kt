/*
 * Launches MainActivity through startMain on a 360×640 dp mdpi screen with native graphics, lets
 * background and delayed work settle, then prints the category, the wallpaper ids held by the
 * pager and the names of clickable views that are shown, and saves a PNG of the window. Waits
 * alternate between real-time sleeps (idleUntil) and Robolectric's fake clock (idleFor), and the
 * window is drawn twice so the saved frame is the one after the fade-in.
 */
package com.lorvotia.offlinewallpapers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start command (README): MainActivity as the app starts it, printed, and drawn to target/start-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartApp {

    @Test
    fun start() {
        val activity = startMain()
        // The condition is never true, so this runs all 60 rounds of idle plus a 50 ms sleep,
        // about three seconds of real time, for work on other threads to post back.
        idleUntil(3) { false }
        // Advances the main looper's fake clock by one second so delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val adapter = activity.pager.adapter as FragmentStateViewPageAdapter
        // Calls getItem for every position and reads each fragment's wallpaper argument; a
        // fragment without arguments puts null in the list.
        val ids = (0 until adapter.count).map { (adapter.getItem(it) as SingleWallpaperFragment).arguments?.getString("SingleWallpaperFragment.WALLPAPER") }
        println("Category: ${CategoryProvider.currentCategory}")
        println("Wallpapers in the pager: $ids (showing ${ids[activity.pager.currentItem]})")
        println("Visible buttons: ${visibleButtons(activity.window.decorView).distinct().joinToString()}")
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap)) // starts Fresco's fade-in, drawn in full a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Redraws into the same bitmap once the fade-in has run, replacing the first frame.
        decor.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun visibleButtons(view: View): List<String> {
        // A view is named by its own id or by its nearest ancestor whose id is set and is not
        // imageView; if there is none, the view is not reported.
        val named = generateSequence(view) { it.parent as? View }.firstOrNull { it.id != R.id.imageView && it.id != View.NO_ID }
        val own = if (view.isShown && view.isClickable && named != null) listOf(view.resources.getResourceEntryName(named.id)) else emptyList()
        // Recurses through every child, so a clickable view inside a clickable layout can report
        // the same name twice; start() drops duplicates with distinct().
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleButtons(group.getChildAt(it)) } }
        return own + children.orEmpty()
    }
}
