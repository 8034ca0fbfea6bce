/*
 * A ready-made result screen: the constructor inflates the finish layout into this view and keeps
 * its four text views, and the setters fill them. setBtnClickListener wires the button and starts
 * an endless scale pulse. The pulse animator is the only state kept between calls; release stops
 * it and drops it.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.welbetix.curb.R

/** The result page of a function: tip, title, subtitle and a pulsing button. */
class FinishPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tip: TextView
    private val title: TextView
    private val subTitle: TextView
    private val button: TextView
    private var pulse: ObjectAnimator? = null

    init {
        // With attachToRoot set to true, the layout's views become children of this FrameLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.wifi_view_finish_page, this, true)
        tip = findViewById<TextView>(R.id.tv_finish_tip)!!
        title = findViewById<TextView>(R.id.tv_finish_title)!!
        subTitle = findViewById<TextView>(R.id.tv_finish_sub_title)!!
        button = findViewById<TextView>(R.id.tv_finish_btn)!!
    }

    fun setFinishTip(text: CharSequence) {
        tip.text = text
    }

    fun setFinishTitle(text: CharSequence) {
        title.text = text
    }

    fun setFinishSubTitle(text: CharSequence) {
        subTitle.text = text
    }

    fun setBtnText(text: CharSequence) {
        button.text = text
    }

    /** The button calls [onClick] and pulses to draw the eye until [release]. */
    fun setBtnClickListener(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
        // Cancels the pulse from an earlier call, so repeated calls never leave two animators
        // running on the button.
        pulse?.cancel()
        pulse = ObjectAnimator.ofPropertyValuesHolder(
            button,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.08f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.08f)
        ).apply {
            duration = 800
            // REVERSE with INFINITE scales from 1 to 1.08 over 800 ms and back again, a 1.6 s
            // cycle, until it is cancelled.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun release() {
        pulse?.cancel()
        pulse = null
    }
}
