/*
 * Gives any Context a new NotificationContextActions wrapper for chained notification setup.
 */
package pl.obsavo.notifications.new_

import android.content.Context

fun Context.notifications(): NotificationContextActions {
    return NotificationContextActions(this)
}
