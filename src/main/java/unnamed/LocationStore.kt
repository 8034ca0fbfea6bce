/*
 * Keeps one LocationModel as fastjson text under a single CacheStore key; save overwrites it and
 * getLocation parses it back.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.lanbefen.location.bean.LocationModel

/** The last located place (LocationHelper.locate), kept in CacheStore. */
class LocationStore {
    fun getLocation(): LocationModel? = Companion.getLocation()

    companion object {
        private const val KEY = "location_store_model"

        @JvmField
        val INSTANCE = LocationStore()

        fun getLocation(): LocationModel? {
            val json = CacheStore.getString(KEY, "")
            // A missing or empty entry means nothing has been saved yet and gives null.
            return if (json.isNullOrEmpty()) null else JSON.parseObject(json, LocationModel::class.java)
        }

        fun save(location: LocationModel) {
            CacheStore.putString(KEY, JSON.toJSONString(location))
        }
    }
}
