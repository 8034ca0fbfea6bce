package cn.dallanor.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import cn.dallanor.widget.R
import com.lanbefen.database.bean.CityInfo
import com.wedev.tools.bean.WPageDataBean
import unnamed.WidgetHelper

/** The weather widget that every widget type places: the saved city, its temperature and weather now. */
class WeatherWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == ACTION_PLACED) WidgetHelper.refresh(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetHelper.refresh(context)
    }

    companion object {
        /** Sent by the launcher once it placed a widget the app asked for. */
        const val ACTION_PLACED = "cn.dallanor.widget.action.PLACED"

        fun render(context: Context, city: CityInfo, page: WPageDataBean): RemoteViews =
            RemoteViews(context.packageName, R.layout.widget_weather).apply {
                setTextViewText(R.id.tv_widget_city, WidgetHelper.cityName(city))
                setTextViewText(R.id.tv_widget_temperature,
                    context.getString(R.string.widget_temperature, page.realTimeWeather.temperature))
                setTextViewText(R.id.tv_widget_summary, WidgetHelper.summary(context, page))
            }
    }
}
