/*
 * Loads a list of AbValueBean entries and turns each one into a Boolean flag on AbConfig.
 * fetchAbValues calls loadAbValues, which hands the listener either a cached list (if the last
 * fetch was at most three minutes ago) or the result of an asynchronous HTTP request through
 * AbValueCallback. The listener then runs dispatchConfig. CacheStore is the shared state: the
 * callback writes the fetch time and raw payload under TIMESTAMP_KEY and DATA_KEY, and
 * loadAbValues reads them back. Network and parse failures deliver an empty list, so
 * dispatchConfig still reaches onDone.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.telravik.tool.network.response.IResponse
import com.lanbefen.weather.model.bean.AbValueBean

class AbValueRepository {

    /**
     * Holds the single shared instance that the companion's instance getter returns.
     */
    object Holder {
        val INSTANCE = AbValueRepository()
    }

    companion object {
        val instance: AbValueRepository
            get() = Holder.INSTANCE

        /**
         * CacheStore keys for the last fetch time and the raw JSON list; AbValueCallback.onSuccess
         * writes both together.
         */
        val TIMESTAMP_KEY = StringDecoder.decode("")
        val DATA_KEY = StringDecoder.decode("")

        // Each flag is true when the config value of its code equals the expected string
        fun dispatchConfig(code: Int, onValue: ((Boolean) -> Unit)?, onDone: (() -> Unit)?, data: List<AbValueBean>) {
            // Beans are applied in list order, so a later bean with the same code overwrites the
            // earlier flag and calls onValue again; an empty list only triggers onDone.
            for (bean in data) {
                // An exception thrown while parsing or reading a bean is not caught here, so it
                // ends the loop and onDone is never called.
                val configData = JSON.parseObject(bean.configData)
                val value = configData.getString(StringDecoder.decode(""))
                // A code with no branch leaves AbConfig untouched, but it can still feed onValue
                // below.
                when (bean.code) {
                    542 -> AbConfig.ab542 = StringDecoder.decode("") == value
                    768 -> AbConfig.ab768 = StringDecoder.decode("") == value
                    766 -> AbConfig.ab766 = StringDecoder.decode("") == value
                    796 -> AbConfig.ab796 = StringDecoder.decode("") == value
                    822 -> AbConfig.ab822 = StringDecoder.decode("") == value
                    823 -> AbConfig.ab823 = StringDecoder.decode("") == value
                    828 -> AbConfig.ab828 = StringDecoder.decode("") == value
                    826 -> AbConfig.ab826 = StringDecoder.decode("") == value
                    827 -> AbConfig.ab827 = StringDecoder.decode("") == value
                    830 -> AbConfig.ab830 = StringDecoder.decode("") == value
                    840 -> AbConfig.ab840 = StringDecoder.decode("") == value
                    851 -> AbConfig.ab851 = StringDecoder.decode("") == value
                    857 -> AbConfig.ab857 = StringDecoder.decode("") == value
                    861 -> AbConfig.ab861 = StringDecoder.decode("") == value
                    862 -> AbConfig.ab862 = StringDecoder.decode("") == value
                    866 -> AbConfig.ab866 = StringDecoder.decode("") == value
                    869 -> AbConfig.ab869 = StringDecoder.decode("") == value
                    871 -> AbConfig.ab871 = StringDecoder.decode("") == value
                    879 -> AbConfig.ab879 = StringDecoder.decode("") == value
                    881 -> AbConfig.ab881 = StringDecoder.decode("") == value
                    903 -> AbConfig.ab903 = StringDecoder.decode("") == value
                    910 -> AbConfig.ab910 = StringDecoder.decode("") == value
                    931 -> AbConfig.ab931 = StringDecoder.decode("") == value
                    933 -> AbConfig.ab933 = StringDecoder.decode("") == value
                    938 -> AbConfig.ab938 = StringDecoder.decode("") == value
                    939 -> AbConfig.ab939 = StringDecoder.decode("") == value
                    940 -> AbConfig.ab940 = StringDecoder.decode("") == value
                    942 -> AbConfig.ab942 = StringDecoder.decode("") == value
                    943 -> AbConfig.ab943 = StringDecoder.decode("") == value
                    944 -> AbConfig.ab944 = StringDecoder.decode("") == value
                    948 -> AbConfig.ab948 = StringDecoder.decode("") == value
                    949 -> AbConfig.ab949 = StringDecoder.decode("") == value
                    950 -> AbConfig.ab950 = StringDecoder.decode("") == value
                    951 -> AbConfig.ab951 = StringDecoder.decode("") == value
                    953 -> AbConfig.ab953 = StringDecoder.decode("") == value
                    952 -> AbConfig.ab952 = StringDecoder.decode("") == value
                    956 -> AbConfig.ab956 = StringDecoder.decode("") == value
                    963 -> AbConfig.ab963 = StringDecoder.decode("") == value
                    964 -> AbConfig.ab964 = StringDecoder.decode("") == value
                    965 -> AbConfig.ab965 = StringDecoder.decode("") == value
                    966 -> AbConfig.ab966 = StringDecoder.decode("") == value
                    970 -> AbConfig.ab970 = StringDecoder.decode("") == value
                    971 -> AbConfig.ab971 = StringDecoder.decode("") == value
                    974 -> AbConfig.ab974 = StringDecoder.decode("") == value
                    980 -> AbConfig.ab980 = StringDecoder.decode("") == value
                    981 -> AbConfig.ab981 = StringDecoder.decode("") == value
                    987 -> AbConfig.ab987 = StringDecoder.decode("") == value
                    995 -> AbConfig.ab995 = StringDecoder.decode("") == value
                    998 -> AbConfig.ab998 = StringDecoder.decode("") == value
                    1001 -> AbConfig.ab1001 = StringDecoder.decode("") == value
                    1002 -> AbConfig.ab1002 = StringDecoder.decode("") == value
                    1013 -> AbConfig.ab1013 = StringDecoder.decode("") == value
                    1014 -> AbConfig.ab1014 = StringDecoder.decode("") == value
                    1004 -> AbConfig.ab1004 = StringDecoder.decode("") == value
                }
                // onValue receives the same comparison for the one requested code; with the
                // default code of -1 it fires only if a bean carries code -1.
                if (code == bean.code) {
                    onValue?.invoke(StringDecoder.decode("") == value)
                }
            }
            // Runs once after all beans have been handled, including when the list is empty.
            onDone?.invoke()
        }
    }

    /**
     * Delivers values to the listener, synchronously from the cache or later from the network
     * callback.
     */
    fun loadAbValues(listener: Response.Listener<List<AbValueBean>>) {
        val lastFetch = CacheStore.getLong(TIMESTAMP_KEY)
        val cached = CacheStore.getString(DATA_KEY, "")
        // An empty cached string skips straight to the network request.
        if (cached.isNotEmpty()) {
            try {
                val list = JSON.parseArray(cached, AbValueBean::class.java)
                // Cached values are reused for three minutes after the last fetch
                if (list.isNotEmpty() && System.currentTimeMillis() - lastFetch <= 3 * 60 * 1000) {
                    listener.onResponse(list)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    return
                }
            } catch (e: Exception) {
                StringDecoder.decode("") + e.message
            }
        }
        val request = RequestFactory.build(StringDecoder.decode(""))
        // The request is enqueued asynchronously, and the listener is invoked only from
        // AbValueCallback.
        HttpClient.newCall(request).enqueue(AbValueCallback(listener))
    }

    /**
     * Every argument except context has a default, so a caller can refresh the flags without
     * asking for a single value or a completion signal.
     */
    fun fetchAbValues(context: Context?, code: Int = -1, onValue: ((Boolean) -> Unit)? = null, onDone: (() -> Unit)? = null) {
        AbValueRepository().loadAbValues(Response.Listener { dispatchConfig(code, onValue, onDone, it) })
    }

    /**
     * Turns each network outcome into a listener call with a list and never passes a null list.
     */
    class AbValueCallback(private val listener: Response.Listener<List<AbValueBean>>) : IResponse<Any> {
        override fun onFailure(code: String, msg: String) {
            StringDecoder.decode("")
            StringDecoder.decode("") + msg
            // An empty list still lets dispatchConfig run and call onDone.
            listener.onResponse(ArrayList())
        }

        override fun onSuccess(t: Any?) {
            try {
                StringDecoder.decode("")
                StringDecoder.decode("") + JSON.toJSONString(t)
                // The payload is parsed from its string form, which is the same text that gets
                // cached below.
                val data = JSON.parseArray(t.toString(), AbValueBean::class.java)
                // If the listener throws, the catch calls it a second time with an empty list, and
                // the cache is not written.
                listener.onResponse(data)
                CacheStore.putLong(TIMESTAMP_KEY, System.currentTimeMillis())
                // The timestamp is written before the data, and both are written only after a
                // parse that succeeds.
                CacheStore.putString(DATA_KEY, t.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onResponse(ArrayList())
            }
        }
    }
}
