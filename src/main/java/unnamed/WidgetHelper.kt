package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import cn.dallanor.widget.provider.WeatherWidgetProvider
import com.blankj.utilcode.util.Utils
import com.lanbefen.database.bean.CityInfo
import com.telravik.tool.network.response.IResponse
import com.wedev.tools.bean.WPageDataBean
import com.welbetix.curb.R

/**
 * The app's weather widget and resident notification: whether they may show, pinning a widget, and the saved city's
 * weather that both of them show.
 */
object WidgetHelper {
    /** What the weather service is told asks for the page. */
    private const val SOURCE = "widget"

    /** The resident weather notification shows when the user lets the app notify. */
    fun isEnabled(): Boolean = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()

    /** The launcher lets the app place widgets itself. */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        AppWidgetManager.getInstance(Utils.getApp()).isRequestPinAppWidgetSupported

    fun isPinned(context: Context): Boolean =
        AppWidgetManager.getInstance(context).getAppWidgetIds(provider(context)).isNotEmpty()

    /** Asks the launcher to place the weather widget; the provider hears when it is placed and draws it. */
    fun requestPin(context: Context) {
        if (!isSupported()) {
            Toast.makeText(context, R.string.widget_pin_unsupported, Toast.LENGTH_LONG).show()
            return
        }
        val placed = PendingIntent.getBroadcast(context, 0,
            Intent(context, WeatherWidgetProvider::class.java).setAction(WeatherWidgetProvider.ACTION_PLACED),
            PendingIntent.FLAG_UPDATE_CURRENT)
        AppWidgetManager.getInstance(context).requestPinAppWidget(provider(context), null, placed)
    }

    /** Redraws every placed weather widget with the saved city's weather. */
    fun refresh(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(provider(context))
        if (ids.isEmpty()) return
        loadWeather(context) { city, page -> manager.updateAppWidget(ids, WeatherWidgetProvider.render(context, city, page)) }
    }

    /** The first saved city (the located one first) and its weather, on the main thread; nothing without either. */
    fun loadWeather(context: Context, onLoaded: (CityInfo, WPageDataBean) -> Unit) {
        CityRepository.getInstance(context).queryCity(object : CityRepository.CityQueryCallback {
            override fun onSuccess(info: List<CityInfo>) {
                val city = info.firstOrNull() ?: return
                LifeIndexRepository.getInstance().requestPageData(city.cityCode, SOURCE, object : IResponse<WPageDataBean> {
                    override fun onSuccess(page: WPageDataBean?) {
                        if (page?.realTimeWeather != null) onLoaded(city, page)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        Logger.log("widget weather: ", msg)
                    }
                })
            }

            override fun onFailed(errorMessage: String) {
                Logger.log("widget city: ", errorMessage)
            }
        })
    }

    fun cityName(city: CityInfo): String = if (city.namecn.isNullOrEmpty()) city.districtcn.orEmpty() else city.namecn

    /** "desc min~max°" of the weather now. */
    fun summary(context: Context, page: WPageDataBean): String = page.realTimeWeather.let {
        context.getString(R.string.widget_summary, it.weatherCustomDesc, it.minTemperature, it.maxTemperature)
    }

    private fun provider(context: Context) = ComponentName(context, WeatherWidgetProvider::class.java)
}
