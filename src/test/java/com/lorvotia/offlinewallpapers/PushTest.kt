/*
 * Checks the push path from token to notification. The notification channel must exist and the
 * built-in token address must use https. After init points the token address at a MockWebServer, a
 * new token is sent there, and a data message becomes one notification that opens MainActivity.
 * The built-in address is read through reflection before init replaces it, so those two steps must
 * stay in this order.
 */
package com.lorvotia.offlinewallpapers

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsavo.notifications.WPMessagingService
import pl.obsavo.notifications.WPNotification

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun newTokenIsSentAndPushIsShownWithTheLauncherIntent() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(WPNotification.CHANNEL_ID))
        val appTokenUrl = WPNotification::class.java.getDeclaredField("tokenUrl").apply { isAccessible = true }
        // tokenUrl is a private function field that turns a token into an address; the cast to it
        // is unchecked.
        assertTrue((appTokenUrl.get(WPNotification) as (String) -> String)("tok").startsWith("https://"))
        // One empty response is queued for the single token request.
        val server = MockWebServer().apply { enqueue(MockResponse()) }
        WPNotification.init(app, R.mipmap.ic_launcher, WPNotification.getDefaultStartIntent(app)) {
            server.url("/push?token=$it").toString()
        }
        val service = Robolectric.setupService(WPMessagingService::class.java)

        service.onNewToken("tok")
        // Waits up to five seconds for the request; !! fails the test if none came.
        assertEquals("/push?token=tok", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com")
            .addData("title", "T").addData("body", "B").build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
        assertEquals("T", shadowOf(notification).contentTitle)
        assertEquals("B", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        server.shutdown()
    }
}
