/*
 * Posts the resident weather notification. WidgetHelper.loadWeather supplies the saved city and
 * its page data, the title combines the city name with the current temperature, and the body is
 * WidgetHelper's summary.
 */
package cn.dallanor.widget.notification

import android.app.Application
import cn.dallanor.widget.R
import unnamed.NotifyRemoteViewsProvider
import unnamed.WidgetHelper

/** The resident notification with the saved city's weather now. */
object WidgetNotify {
    @JvmStatic
    fun show(application: Application) {
        WidgetHelper.loadWeather(application) { city, page ->
            val title = application.getString(R.string.widget_notify_title, WidgetHelper.cityName(city),
                page.realTimeWeather.temperature)
            NotifyRemoteViewsProvider().show(application, title, WidgetHelper.summary(application, page))
        }
    }
}
