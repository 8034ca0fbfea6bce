/*
 * Reports whether any installed activity resolves an intent built from a decoded action and URI,
 * using the application's package manager.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.Utils

object AppLinkChecker {
    fun canResolveUri(): Boolean {
        val appUri = Uri.parse(StringDecoder.decode(""))
        val packageManager = Utils.getApp().packageManager
        val intent = Intent(StringDecoder.decode(""), appUri)
        return intent.resolveActivity(packageManager) != null
    }
}
