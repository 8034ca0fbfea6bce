package unnamed

import androidx.annotation.DimenRes
import com.blankj.utilcode.util.Utils

/** Dimension resources in pixels. */
object DimenUtil {
    /** The dimension res in pixels, or def when there is no such resource. */
    @JvmStatic
    fun getDimension(@DimenRes res: Int, def: Float): Float =
        try {
            Utils.getApp().resources.getDimension(res)
        } catch (e: android.content.res.Resources.NotFoundException) {
            def
        }
}
