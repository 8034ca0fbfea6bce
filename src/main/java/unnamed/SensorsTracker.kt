package unnamed

import android.content.Context

/** Click events with the scene, the app and the user (analytics). */
object SensorsTracker {
    fun trackClick(context: Context, scene: String, appName: String, element: String, userId: String?) {
        AnalyticsTracker.track(scene, "app", appName, "element", element, "user", userId ?: "")
    }
}
