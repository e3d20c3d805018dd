/*
 * Keeps process-wide notification setup in one object. init must run first: it stores the context,
 * icon, start-intent factory and token-url builder, and registers the channel. Until then
 * showNotification and sendToken return without doing anything. requestToken asks Firebase for the
 * token and hands it to sendToken, which sends a GET to the built url and discards the answer.
 * Each notification takes a fresh id from an atomic counter, so a new one is added beside earlier
 * ones instead of replacing them.
 */
package pl.obsavo.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import pl.obsavo.notifications.new_.notifications

object WPNotification {
    const val CHANNEL_ID = "wp_notifications"

    private var context: Context? = null
    private var icon: Int = 0
    private var startIntent: (() -> Intent)? = null
    private var tokenUrl: ((String) -> String)? = null
    /**
     * The client is created on the first send that gets past the tokenUrl and url checks.
     */
    private val client by lazy { OkHttpClient() }
    private val notificationId = AtomicInteger(0)

    fun init(context: Context, icon: Int, startIntent: () -> Intent, tokenUrl: (String) -> String) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        this.icon = icon
        this.startIntent = startIntent
        this.tokenUrl = tokenUrl
        appContext.notifications().registerNotificationChanel(CHANNEL_ID, channelName(appContext))
    }

    fun getDefaultStartIntent(context: Context): () -> Intent {
        val appContext = context.applicationContext ?: context
        // The launch intent is looked up each time the lambda runs. When the package has none, a
        // MAIN/LAUNCHER intent limited to this package is built instead.
        return {
            appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
                ?: Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(appContext.packageName)
        }
    }

    fun requestToken() {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (token != null) {
                    sendToken(token)
                }
            }
        } catch (ex: IllegalStateException) {
        }
    }

    fun sendToken(token: String) {
        val url = tokenUrl?.invoke(token) ?: return
        // A url that OkHttp cannot parse ends the send silently.
        val request = try {
            Request.Builder().url(url).build()
        } catch (ex: IllegalArgumentException) {
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    fun showNotification(title: String?, text: String?) {
        val appContext = context ?: return
        val intent = startIntent?.invoke() ?: return
        val id = notificationId.incrementAndGet()
        // Using the notification id as the request code keeps each PendingIntent separate; with
        // equal intents and codes, FLAG_UPDATE_CURRENT would make them share one.
        val pendingIntent = PendingIntent.getActivity(appContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
    }

    private fun channelName(context: Context): String {
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        return if (label.isBlank()) "Notifications" else label
    }
}
