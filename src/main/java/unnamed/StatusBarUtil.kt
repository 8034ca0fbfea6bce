package unnamed

import android.app.Activity
import android.os.Build
import android.view.View

/** The status bar's icon colour: dark icons over a light page, light icons over a dark one. */
object StatusBarUtil {
    @JvmStatic
    fun setLightMode(activity: Activity?, light: Boolean) {
        val decor = activity?.window?.decorView ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
