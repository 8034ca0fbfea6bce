/*
 * Builds and posts an ongoing, low-importance notification whose expanded layout comes from the
 * subclass's createRemoteViews. Each show call first registers the channel on Android O and above,
 * then posts under getNotifyId. Posting under the same id replaces the earlier notification, and
 * setOnlyAlertOnce keeps those updates silent.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.welbetix.curb.R

/** A resident notification with the app's own expanded view, posted under getNotifyId() and replaced when shown again. */
abstract class BaseNotification {
    abstract fun getNotifyId(): Int

    abstract fun createRemoteViews(context: Context): RemoteViews

    fun show(context: Context, title: CharSequence, text: CharSequence) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.widget_notify_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // This is null when the package has no launch activity, and then the notification has no
        // tap action. The notify id doubles as the request code, so each subclass keeps its own
        // PendingIntent.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_weather)
            .setContentTitle(title)
            .setContentText(text)
            .setCustomBigContentView(createRemoteViews(context))
            .setContentIntent(open?.let { PendingIntent.getActivity(context, getNotifyId(), it, PendingIntent.FLAG_UPDATE_CURRENT) })
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(getNotifyId(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "resident_weather"
    }
}
