package unnamed

import android.app.Activity
import com.xiang.yun.common.base.common.ad.XYAdRequest

/** Shows one ad of a placement on an activity, as soon as it is loaded. */
object AdPresenter {
    @JvmStatic
    fun show(activity: Activity, placement: String, showLoading: Boolean, closeOnFail: Boolean) {
        val loader = AdLoader(activity, XYAdRequest(placement))
        loader.setAdCallback(object : AdCallback() {
            override fun onAdLoaded() = loader.show(activity)
        })
        loader.load(null)
    }
}
