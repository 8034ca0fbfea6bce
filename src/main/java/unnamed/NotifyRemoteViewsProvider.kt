/*
 * Supplies a notification id and a RemoteViews layout with one image set, as hooks overridden from
 * BaseNotification.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.valvavan.recall.R

class NotifyRemoteViewsProvider : BaseNotification() {

    override fun getNotifyId(): Int {
        return 90001
    }

    override fun createRemoteViews(context: Context): RemoteViews {
        // Built fresh on each call from the app's own package, so the layout resolves from its
        // resources.
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_notify_118dp)
        remoteViews.setImageViewResource(R.id.imageView, R.drawable.ext_notify_b_3)
        return remoteViews
    }
}
