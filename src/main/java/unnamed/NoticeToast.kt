package unnamed

import android.content.Context
import android.widget.Toast

/** A short notice to the user. */
object NoticeToast {
    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
