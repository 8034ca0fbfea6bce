package unnamed

import android.content.Context
import com.google.android.exoplayer2.util.Util

/** The user agent of the background video player. */
class PlayerUtils {
    companion object {
        fun getUserAgent(context: Context, appName: String): String = Util.getUserAgent(context, appName)
    }
}
