package unnamed

import androidx.lifecycle.MutableLiveData
import com.wedev.tools.bean.MemberBean

/** App-wide weather-page state: the member's status and the map page's values. */
object WeatherLiveEvents {
    private val member = MutableLiveData<MemberBean>()
    private val map = MutableLiveData<MutableMap<String, Any>>()

    fun memberLiveData(): MutableLiveData<MemberBean> = member

    fun mapLiveData(): MutableLiveData<MutableMap<String, Any>> = map
}
