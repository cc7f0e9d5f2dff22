package com.alvotia.internal

import android.app.NotificationManager
import android.content.Context

/**
 * The SDK's access to the app's notifications.
 */
internal object NotificationHelper {
    /**
     * Removes the notification with this id, if it is showing.
     */
    fun cancel(context: Context, id: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }
}
