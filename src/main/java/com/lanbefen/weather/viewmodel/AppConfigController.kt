/*
 * Holds the most recent remote configuration in one shared field and fetches it on request. A
 * failed fetch keeps whatever configuration was stored before and reports false.
 */
package com.lanbefen.weather.viewmodel

import com.alibaba.fastjson.JSONObject
import com.telravik.tool.network.response.IResponse
import unnamed.HttpClient
import unnamed.RequestFactory

/** Fetches the app's remote configuration; the callback hears whether it came. */
object AppConfigController {
    /**
     * Volatile so that a value set in the response callback is seen by readers on other threads.
     */
    @Volatile
    var config: JSONObject? = null
        private set

    fun requestConfig(callback: ((Boolean) -> Unit)?) {
        HttpClient.newCall(RequestFactory.build("/config")).enqueue(object : IResponse<JSONObject> {
            override fun onSuccess(result: JSONObject?) {
                config = result
                callback?.invoke(true)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback?.invoke(false)
            }
        })
    }
}
