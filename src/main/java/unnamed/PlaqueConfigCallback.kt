/*
 * Loads fetched plaque configs into PlaqueConfigCache and runs the caller's callback on both
 * success and failure.
 */
package unnamed

import com.telravik.tool.network.response.IResponse
import com.valvavan.recall.bean.TablePlaqueConfigBean

/** 拉取徽章配置的网络回调 */
class PlaqueConfigCallback(private val callback: (() -> Unit)?) : IResponse<MutableList<TablePlaqueConfigBean>> {

    override fun onFailure(errorCode: String, errorMsg: String) {
        callback?.invoke()
    }

    override fun onSuccess(list: MutableList<TablePlaqueConfigBean>?) {
        list?.let {
            PlaqueConfigCache.getPlaqueConfigs().clear()
            PlaqueConfigCache.getPlaqueConfigs().addAll(it)
            CacheStore.putBoolean(StringDecoder.decode(""), PlaqueConfigCache.checkFunctionLimit(4400))
        }
        // The time is stamped on any success, even with a null list, but not on failure, so a
        // failed fetch is retried on the next call.
        CacheStore.putLong(PlaqueConfigCache.cacheKey, System.currentTimeMillis())
        callback?.invoke()
    }
}
