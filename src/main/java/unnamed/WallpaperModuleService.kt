/*
 * Serves the wallpaper module. setWallpaper maps the type to WallpaperManager flags, then
 * downloads and decodes the picture on its own background thread and applies it. openPreview hands
 * the URL to whatever app views it.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import java.net.URL
import java.util.concurrent.Executors

/** Sets a picture from a URL as the wallpaper (type 0 home screen, 1 lock screen, else both), or previews it. */
class WallpaperModuleService : com.wedev.tools.arouter.IModuleWallpaperService {
    private val io = Executors.newSingleThreadExecutor()

    override fun isEnabled(): Boolean = true

    override fun setWallpaper(activity: Activity, url: String, type: Int) {
        val manager = WallpaperManager.getInstance(activity.applicationContext)
        val which = when (type) {
            0 -> WallpaperManager.FLAG_SYSTEM
            1 -> WallpaperManager.FLAG_LOCK
            else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
        io.execute {
            // A stream that does not decode gives null, and the task ends without changing the
            // wallpaper. An IOException from the download propagates out of the task.
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: return@execute
            manager.setBitmap(bitmap, null, true, which)
        }
    }

    override fun openPreview(activity: Activity, url: String, thumbRes: Int, heightRatio: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
