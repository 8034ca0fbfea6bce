package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.lanbefen.greatweather.page.bean.GreatWisdomWeatherFamilyBean

/** The family weather tab's members, kept as one JSON list in the app's key-value store. */
object FamilyWeatherStore {
    private const val KEY = "family_weather_list"

    @JvmStatic
    fun getFamilyList(context: Context): List<GreatWisdomWeatherFamilyBean> =
        JSON.parseArray(CacheStore.getString(KEY, "[]"), GreatWisdomWeatherFamilyBean::class.java)

    @JvmStatic
    fun saveFamilyList(context: Context?, families: List<GreatWisdomWeatherFamilyBean>) {
        CacheStore.putString(KEY, JSON.toJSONString(families))
    }
}
