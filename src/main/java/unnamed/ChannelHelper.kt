package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** Notification channels: made on demand, and whether the user lets one through. */
object ChannelHelper {

    fun createChannel(manager: NotificationManager, channelId: String): NotificationChannel? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        return manager.getNotificationChannel(channelId)
            ?: NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                .also { manager.createNotificationChannel(it) }
    }

    fun isEnabled(manager: NotificationManager, channel: NotificationChannel?): Boolean {
        if (!manager.areNotificationsEnabled()) return false
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** Makes sure the channel exists; with [allowChannelUpdate] a channel the user silenced is not re-created. */
    fun ensureChannel(manager: NotificationManager, context: Context, channelId: String, allowChannelUpdate: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (manager.getNotificationChannel(channelId) == null || !allowChannelUpdate) createChannel(manager, channelId)
    }
}
