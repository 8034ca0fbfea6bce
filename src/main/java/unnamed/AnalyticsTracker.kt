package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Sends an analytics event: the first value names it, the rest are its properties in key/value pairs. */
object AnalyticsTracker {
    @JvmStatic
    fun track(vararg values: String) {
        if (values.isEmpty()) return
        val properties = JSONObject()
        var i = 1
        while (i + 1 < values.size) {
            properties.put(values[i], values[i + 1])
            i += 2
        }
        SensorsDataAPI.sharedInstance().track(values[0], properties)
    }

    /** An event and two properties in key/value pairs. */
    @JvmStatic
    fun trackDetail(event: String, key1: String, value1: String, key2: String, value2: String) =
        track(event, key1, value1, key2, value2)

    @JvmStatic
    fun trackEvent(vararg values: String) = track(*values)
}
