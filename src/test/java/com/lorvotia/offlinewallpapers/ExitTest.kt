/*
 * Drives MainActivity's back-press exit flow under Robolectric and checks it against the
 * "EXIT_COUNTERR" count kept in the app's preferences. While that count is below three, back shows
 * a rate dialog. After that, the dialog lists apps fetched from "/exit_apps.json" on a
 * MockWebServer instead. Every case presses back through back(), which runs pending work before
 * taking the newest dialog, so the dialog's views are ready to query. The rate-dialog cases reset
 * the count to zero first, so their outcome does not depend on what earlier steps stored.
 */
package com.lorvotia.offlinewallpapers

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import com.obsavo.android.dagger.Store
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are the preferences whose "EXIT_COUNTERR" value the activity reads and raises. Writing
     * it here chooses which dialog appears, and reading it checks the count.
     */
    private val prefs = Store(app).preferences
    /**
     * Suggestion slots in display order; mapping them to visibilities gives one entry per slot,
     * e.g. two answers give VISIBLE, VISIBLE, INVISIBLE.
     */
    private val ads = listOf(R.id.imgAppAd1, R.id.imgAppAd2, R.id.imgAppAd3)

    private fun back(activity: MainActivity): Dialog {
        activity.onBackPressed()
        idle()
        // Returns the most recently shown dialog, so a caller only gets the right one if back
        // really opened a new dialog.
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun rateDialog(): Pair<MainActivity, Dialog> {
        // commit writes synchronously, so the zero is stored before the activity starts and reads
        // it.
        prefs.edit().putInt("EXIT_COUNTERR", 0).commit()
        val activity = startMain()
        return activity to back(activity)
    }

    @Test
    fun backShowsTheRateDialogThreeTimesThenTheServersSuggestions() {
        val loads = AtomicInteger()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Only the list path is answered and counted; any other path gets 404 and leaves loads
            // unchanged.
            override fun dispatch(request: RecordedRequest) = if (request.path != "/exit_apps.json") MockResponse().setResponseCode(404)
            else MockResponse().setBody("""[{"adres":"http://apps.example/1","img":"http://apps.example/1.png"},
                {"adres":"http://apps.example/2","img":"http://apps.example/2.png"}]""").also { loads.incrementAndGet() }
        }
        useServer(server)
        val first = startMain()
        // With no stored count, each of the first three back presses shows the rate dialog. Cancel
        // closes it without finishing the activity, and the count ends at 3.
        repeat(3) {
            val dialog = back(first)
            assertNotNull(dialog.findViewById<View>(R.id.rate_view))
            dialog.click(R.id.btn_cancel)
            assertFalse(dialog.isShowing)
        }
        assertFalse(first.isFinishing)
        assertEquals(3, prefs.getInt("EXIT_COUNTERR", 0))

        useServer(server)
        val activity = startMain()
        // Waits until the list has been parsed into exitResponse, so the dialog opened by back is
        // built with the two suggestions.
        idleUntil { activity.exitResponse != null }
        val dialog = back(activity)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), ads.map { dialog.findViewById<View>(it).visibility })
        dialog.click(R.id.imgAppAd2)
        assertEquals(Uri.parse("http://apps.example/2"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
        assertEquals(4, prefs.getInt("EXIT_COUNTERR", 0))
        // loads counts list requests across both activities. The wait stops at six, and the assert
        // then rules out a seventh having arrived by then.
        idleUntil { loads.get() == 6 }
        assertEquals(6, loads.get())
        server.shutdown()
    }

    @Test
    fun suggestionsWithoutAnyAnswerAreAllHidden() {
        // The count is already at 3 and no server is set up in this test, so the suggestion dialog
        // opens with nothing to fill its slots.
        prefs.edit().putInt("EXIT_COUNTERR", 3).commit()
        val dialog = back(startMain())
        assertEquals(List(3) { View.INVISIBLE }, ads.map { dialog.findViewById<View>(it).visibility })
    }

    @Test
    fun rateDialogButtons() {
        val store = "play.google.com/store/apps/details?id=" + app.packageName
        rateDialog().let { (activity, dialog) ->
            dialog.click(R.id.rate_view)
            assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(activity).nextStartedActivity.data)
            assertTrue(activity.isFinishing)
        }

        // From here an intent that nothing resolves fails to start. Only the https store page gets
        // a resolver, so the market link fails and the web page is opened instead.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://$store"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        rateDialog().let { (activity, dialog) ->
            dialog.click(R.id.rate_view)
            assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
        }
        // Turns the check off again so the later cases are not affected by it.
        shadowOf(app).checkActivities(false)

        rateDialog().let { (activity, dialog) ->
            dialog.click(R.id.btn_exit)
            assertTrue(activity.isFinishing)
        }

        rateDialog().let { (activity, dialog) ->
            dialog.click(R.id.btn_share)
            // The share intent arrives wrapped in a chooser, so the ACTION_SEND is read from its
            // EXTRA_INTENT.
            val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(app.getString(R.string.share_app_text) + "\nhttps://" + store, send.getStringExtra(Intent.EXTRA_TEXT))
            assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            // The shared image must be a decodable bitmap in the share file kept under
            // "100000000".
            assertNotNull(BitmapFactory.decodeFile(appComponent.fileManager.getShareFile("100000000").path))
            // Sharing closes the dialog but leaves the activity running, unlike rate, exit and
            // back.
            assertFalse(dialog.isShowing)
            assertFalse(activity.isFinishing)
        }

        rateDialog().let { (activity, dialog) ->
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertTrue(activity.isFinishing)
        }
    }
}
