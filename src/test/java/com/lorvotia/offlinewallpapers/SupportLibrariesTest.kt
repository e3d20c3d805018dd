/*
 * Tests of helper libraries the app relies on: Intent extras bound to extension properties,
 * parceling of NetworkFailureAction and its delivery through ActionCallerCreatorImpl, the
 * functions that fit bitmaps to a screen size, FakeNotchView's height, and DownloadAction's media
 * scanner. Each test builds its own inputs; only the action test starts MainActivity, to get its
 * helper, and the scanner test drains the framework background thread's looper.
 */
package com.lorvotia.offlinewallpapers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Parcel
import android.view.View
import com.android.internal.os.BackgroundThread
import com.lorvotia.offlinewallpapers.actions.DownloadAction
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.centerBitmapToScreenWidth
import com.obsavo.wallpaper_support.actions.loadBitmapMatchedToScreenSize
import com.obsavo.wallpaper_support.actions.matchBitmapToScreenHeight
import com.obsavo.wallpaper_support.actions.scaleToRealScreenSize
import com.obsavo.wallpaper_support.controls.FakeNotchView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.builder.NetworkFailureAction
import pl.valtalia.gomobile.util.arguments.IntentBooleanArg
import pl.valtalia.gomobile.util.arguments.IntentParcelableListArg
import pl.valtalia.gomobile.util.arguments.IntentStringArg
import pl.valtalia.gomobile.util.arguments.NonNullArgument

/**
 * Top-level delegated extras; the first test shows that the key is this file's class name followed
 * by the property name.
 */
var Intent.title by IntentStringArg()
/**
 * NonNullArgument wraps the Boolean argument; the test checks only that a true value survives a
 * copy of the Intent.
 */
var Intent.strict: Boolean? by NonNullArgument(IntentBooleanArg())
var Intent.pictures by IntentParcelableListArg<Point>()

@RunWith(RobolectricTestRunner::class)
class SupportLibrariesTest {

    @Test
    fun intentArgumentsAreKeptUnderOwnerAndPropertyName() {
        val intent = Intent()
        assertNull(intent.title)
        intent.title = "sunset"
        assertEquals("sunset", intent.title)
        // SupportLibrariesTestKt is the class Kotlin generates for this file's top-level
        // declarations, which own the delegates.
        assertEquals("sunset", intent.getStringExtra("com.lorvotia.offlinewallpapers.SupportLibrariesTestKt" + "title"))
        intent.strict = true
        // Intent(intent) copies the extras, so the value is read back from a different Intent.
        assertEquals(true, Intent(intent).strict)
        intent.pictures = null
        assertNull(intent.pictures)
    }

    @Test
    fun networkFailureActionParcelsAndItsResolverReturnsTheFailure() {
        val parcel = Parcel.obtain()
        NetworkFailureAction(NetworkFailure(404, "Not found")).writeToParcel(parcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the start what writeToParcel
        // wrote.
        parcel.setDataPosition(0)
        val failure = NetworkFailureAction.CREATOR.createFromParcel(parcel).failure
        assertEquals(404, failure.code)
        assertEquals("Not found", failure.message)

        val helper = startMain().helper
        var result: NetworkFailure? = null
        // Built from the activity's action provider, a lambda that wraps a failure in an action,
        // and the number 7; executing it with the failure must hand that same failure to the
        // onResult action.
        ActionCallerCreatorImpl(helper.actionProvider, { it: NetworkFailure -> NetworkFailureAction(it) }, 7)
            .onResult(object : ParametrizedAction<NetworkFailure>() {
                override fun execute(param: NetworkFailure) {
                    result = param
                }
            })
            .execute(failure)
        assertEquals(failure, result)
    }

    @Test
    fun bitmapsAreFittedToTheScreen() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "big.png")
        // A 720×1280 PNG is written into the app cache so the loader reads a real file; for a
        // 360×640 screen the expected result is exactly half on each side.
        file.outputStream().use { Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val sampled = loadBitmapMatchedToScreenSize(file, Point(360, 640))!!
        assertEquals(Point(360, 640), Point(sampled.width, sampled.height))

        // 400×800 fitted to a height of 600 scales by 0.75 and gives 300×600; the screen width of
        // 1080 plays no part in the expected size.
        val matched = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).matchBitmapToScreenHeight(Point(1080, 600))!!
        assertEquals(Point(300, 600), Point(matched.width, matched.height))

        // The expected 400×800 keeps the full height of 800, with a width of 800 × 500/1000 = 400,
        // the screen's width-to-height ratio.
        val centered = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).centerBitmapToScreenWidth(Point(500, 1000))!!
        assertEquals(Point(400, 800), Point(centered.width, centered.height))
        // Centering a bitmap that already measures 360×640 must not return a recycled bitmap.
        assertFalse(sampled.centerBitmapToScreenWidth(Point(360, 640))!!.isRecycled)

        // A 100×100 square comes back at exactly 360×640, so its aspect ratio is not kept.
        val scaled = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).scaleToRealScreenSize(Point(360, 640))!!
        assertEquals(Point(360, 640), Point(scaled.width, scaled.height))
    }

    @Test
    fun fakeNotchIsAsTallAsAStatusBarTallerThan24dp() {
        val context = RuntimeEnvironment.getApplication()
        val statusBar = context.resources.getDimensionPixelSize(
            context.resources.getIdentifier("status_bar_height", "dimen", "android"))
        val notch = FakeNotchView(context)
        // The width is exactly 100 px; a height spec of 0 is UNSPECIFIED with size 0, so the
        // height comes from the view alone.
        notch.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0)
        // The status bar's height in pixels if it is taller than 24 dp, otherwise 0; at density 1
        // a 25 px bar expects 25 and a 24 px bar expects 0.
        val expected = if (statusBar > 24 * context.resources.displayMetrics.density) statusBar else 0
        assertEquals(expected, notch.measuredHeight)
    }

    @Test
    fun mediaScannerFinishesTheScanOfADownloadedWallpaper() {
        val context = RuntimeEnvironment.getApplication()
        // Constructing the scanner over a one-byte 3.jpg is the only setup; the test asserts
        // nothing, so it passes as long as draining BackgroundThread's looper throws nothing.
        DownloadAction.SingleMediaScanner(context, File(context.filesDir, "3.jpg").apply { writeBytes(byteArrayOf(1)) })
        shadowOf(BackgroundThread.getHandler().looper).idle()
    }
}
