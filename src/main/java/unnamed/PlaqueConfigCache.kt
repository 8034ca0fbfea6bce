/*
 * Keeps fetched plaque configs in one shared list, decides from it whether a function type is
 * allowed, and throttles refetching. fetchPlaqueConfigs sends the request, PlaqueConfigCallback
 * refills the list and stamps the time under cacheKey, and checkFunctionLimit reads the list. A
 * check made before the first successful fetch therefore sees an empty list.
 */
package unnamed

import com.blankj.utilcode.util.TimeUtils
import com.valvavan.recall.bean.TablePlaqueConfigBean

/** 徽章配置缓存与拉取 */
object PlaqueConfigCache {
    val cacheKey = StringDecoder.decode("")

    /**
     * Returned live rather than copied; the callback clears and refills it in place.
     */
    private val plaqueConfigs: MutableList<TablePlaqueConfigBean> = ArrayList()

    fun getPlaqueConfigs(): MutableList<TablePlaqueConfigBean> {
        return plaqueConfigs
    }

    /**
     * 检查某功能类型是否可用。
     *
     * 对功能类型 4400、4201、4200、4202：仅当存在对应配置时放行，
     * 其中 4400 会缓存配置的最大次数（缺省为 2）；
     * 其它功能类型一律放行。
     */
    fun checkFunctionLimit(functionType: Int): Boolean {
        if (functionType in arrayOf(4400, 4201, 4200, 4202)) {
            // Only the first config with a matching type counts; with an empty list every listed
            // type is refused.
            for (tablePlaqueConfigBean in plaqueConfigs) {
                if (tablePlaqueConfigBean.functionType == functionType) {
                    // 拼接功能类型描述（未使用）
                    StringDecoder.decode("")
                    val widgetFunctionStr = buildString {
                        append(StringDecoder.decode(""))
                        append(functionType)
                        append(StringDecoder.decode(""))
                    }
                    
                    if (functionType == 4400) {
                        CacheStore.putInt(StringDecoder.decode(""), tablePlaqueConfigBean.maxNum ?: 2)
                    }
                    return true
                }
            }
            return false
        }
        return true
    }

    fun fetchPlaqueConfigs(
        callback: (() -> Unit)? = null,
        minRequestIntervalMs: Long = 0L
    ) {
        // 上次请求时间
        val lastRequestTime = CacheStore.getLong(cacheKey)
        // 成功请求0点刷新
        val elapsed = System.currentTimeMillis() - lastRequestTime

        // Skips the request only when the interval has not yet passed and the last request was
        // today. For example, an interval of 60000 with a request 30000 ms earlier today returns
        // through the callback at once. With the default of 0, a request is normally sent.
        if (elapsed < minRequestIntervalMs && TimeUtils.isToday(lastRequestTime)) {
            callback?.invoke()
            return
        }

        val cmd = RequestFactory.createRequest(StringDecoder.decode(""))
        HttpClient.execute(cmd).enqueue(PlaqueConfigCallback(callback))
    }
}
