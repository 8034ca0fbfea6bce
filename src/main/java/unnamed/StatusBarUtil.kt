package unnamed

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Status bar look of a page. */
object StatusBarUtil {
    /** Dark status bar icons (for light pages) when [light] is true, light icons otherwise. */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    /** Lets the page draw behind a transparent status bar (it keeps the room with a FakeStatusBar). */
    @JvmStatic
    fun setup(activity: Activity, light: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
        setLightMode(activity, light)
    }
}
