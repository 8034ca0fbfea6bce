/*
 * Sends analytics events through the SensorsDataAPI shared instance. Each helper builds a
 * JSONObject of properties, with keys and fixed values taken from StringDecoder.decode plus the
 * caller's strings, and then calls track with a decoded event name. A JSONException raised while
 * building is caught and printed, and the event is then not sent. pickText and pickLabel map an
 * index to a decoded string.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object EventTracker {

    /**
     * Goes to AnalyticsTracker rather than SensorsDataAPI; the spread operator passes each value
     * on as a separate argument.
     */
    fun track(vararg values: String) = AnalyticsTracker.track(*values)

    /**
     * If any put throws, track is skipped and only the stack trace is printed, so no exception
     * reaches the caller.
     */
    fun trackEvent(pageName: String) {
        try {
            val prop = JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), pageName)
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), prop)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as trackEvent with the button event and name added; the JSON is filled in a
     * different order from the parameter list.
     */
    fun trackEventWithProps(pageName: String, btnName: String, btnEvent: String) {
        try {
            val prop = JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(StringDecoder.decode(""), btnEvent)
                put(StringDecoder.decode(""), btnName)
                put(StringDecoder.decode(""), pageName)
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), prop)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Properties are put in reverse parameter order: name first, then section, then item.
     */
    fun trackEventWithExtras(item: String, section: String, name: String) {
        try {
            val payload = JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(StringDecoder.decode(""), name)
                put(StringDecoder.decode(""), section)
                put(StringDecoder.decode(""), item)
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), payload)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs are applied in order, so a repeated name keeps its last value, and org.json's put
     * removes the key when the value is null.
     */
    fun track(event: String, vararg props: Pair<String, Any?>) {
        try {
            val prop = JSONObject().apply {
                for ((name, value) in props) {
                    put(name, value)
                }
            }
            SensorsDataAPI.sharedInstance().track(event, prop)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Indices 0 to 2 each have their own branch; any other value, including a negative one, takes
     * the else branch.
     */
    fun pickText(index: Int): String {
        return when (index) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * Each of 0 to 4 has its own branch, so index 5 or -1 both fall to the default.
     */
    fun pickLabel(index: Int): String {
        return when (index) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

}
