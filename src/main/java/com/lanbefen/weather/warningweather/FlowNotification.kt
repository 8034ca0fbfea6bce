/*
 * Shows a custom-view notification. On Android 8.0 and later it first registers the
 * high-importance channel. It then builds an auto-cancelling notification from the given views,
 * title and text, posts it under the caller's id and reports back through the listener.
 */
package com.lanbefen.weather.warningweather

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts a notification drawn by the caller's RemoteViews, on the app's weather-warning channel. */
object FlowNotification {
    const val CHANNEL_ID = "weather_warning"

    interface Listener {
        fun onShow()
        fun onDismiss()
    }

    @JvmStatic
    fun show(
        application: Application, smallIcon: Int, content: RemoteViews, bigContent: RemoteViews?,
        title: String, text: String, id: Int, listener: Listener?
    ) {
        // Channels exist only from API 26, and registering the same id again does not reset a
        // channel that the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(application).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setCustomContentView(content)
            .setCustomBigContentView(bigContent ?: content)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(application).notify(id, notification)
        listener?.onShow()
    }
}
