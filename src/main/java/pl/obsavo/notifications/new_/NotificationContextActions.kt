/*
 * Wraps a Context to register notification channels, returning itself so that several
 * registrations can be chained.
 */
package pl.obsavo.notifications.new_

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationContextActions(private val context: Context) {

    fun registerNotificationChanel(chanelId: String, name: String): NotificationContextActions {
        // Channels exist only from API 26 (O). On older versions the call does nothing but still
        // returns this, so chains keep working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(chanelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        return this
    }
}
