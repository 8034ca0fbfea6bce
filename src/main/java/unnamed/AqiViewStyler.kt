package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Styles AQI badges. */
object AqiViewStyler {
    /** Gives the view a rounded background of this colour. */
    @JvmStatic
    fun setRoundBackground(view: View, color: Int, radius: Float) {
        view.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }
    }
}
