package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Analytics of the upgrade dialog: one event with one value, sent through Sensors. */
object MedalAnalysis {

    fun track(event: String, value: String) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().put("value", value))
    }
}
