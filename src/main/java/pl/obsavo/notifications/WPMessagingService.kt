/*
 * Passes Firebase messaging events to WPNotification. New tokens go to sendToken. Messages are
 * shown with the title and body of their notification part, or else the data map's "title" and
 * "body".
 */
package pl.obsavo.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class WPMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        WPNotification.sendToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification
        val title = notification?.title ?: message.data["title"]
        val text = notification?.body ?: message.data["body"]
        WPNotification.showNotification(title, text)
    }
}
