/*
 * Loads a city's life-index entries and keeps only those whose predictDate equals today's date as
 * formatted by dateFormat. It applies day or night icon handling to each and hands the caller a
 * selection in a fixed order. fetchLifeIndices turns the repository's success or failure into one
 * nullable callback. loadLifeIndicesShowList rebuilds lifeIndexMap from that result, and
 * findBeansByIds reads from the map, so the selection reflects only the latest non-null fetch.
 */
package com.lanbefen.greatweather.page.model

import com.telravik.tool.base.viewmodel.AbstractViewModel
import com.telravik.tool.network.response.IResponse
import com.wedev.tools.bean.WLifeIndexBean
import com.wedev.tools.bean.WPageDataBean
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import unnamed.LifeIndexRepository
import unnamed.LifeIndexIcons
import unnamed.StringDecoder

class GreatLifeIndicesViewModel : AbstractViewModel() {

    /**
     * Keyed by indexTypeId; if two of today's entries share an id, the later one in the list wins.
     */
    val lifeIndexMap = mutableMapOf<Int, WLifeIndexBean>()
    private val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())

    fun loadLifeIndicesShowList(cityId: String, useDaily: Boolean, showList: (ArrayList<WLifeIndexBean>?) -> Unit) {
        fetchLifeIndices(cityId) { mojiLifeIndex ->
            if (mojiLifeIndex == null) {
                showList(null)
                return@fetchLifeIndices
            }
            // Entries match only if predictDate uses the same pattern as dateFormat; if none
            // match, the caller gets an empty list, not null.
            val currentDate = dateFormat.format(Date())
            // Cleared only after a non-null result, so a failed fetch leaves the previous map in
            // place.
            lifeIndexMap.clear()

            for (lifeIndexBean in mojiLifeIndex) {
                if (currentDate == lifeIndexBean.predictDate) {
                    val indexTypeId = lifeIndexBean.indexTypeId
                    if (useDaily) {
                        LifeIndexIcons.handleDay(lifeIndexBean)
                    } else {
                        LifeIndexIcons.handleNight(lifeIndexBean)
                    }
                    lifeIndexMap[indexTypeId] = lifeIndexBean
                }
            }
            // The order of ids sets the display order, and ids missing from today's data are
            // skipped; with only 7 and 21 present, the list is [bean 21, bean 7].
            val beansByIds = findBeansByIds(arrayOf(21, 28, 25, 17, 12, 32, 30, 26, 7))

            showList(beansByIds)
        }
    }

    /**
     * Never returns null; the result may be empty.
     */
    private fun findBeansByIds(ids: Array<Int>): ArrayList<WLifeIndexBean> {
        val list = arrayListOf<WLifeIndexBean>()

        for (id in ids) {
            lifeIndexMap[id]?.let {
                list.add(it)
            }
        }
        return list
    }

    /**
     * The callback gets null when the page data is null, when its mojiLifeIndex is null, or on
     * failure; an empty list is passed on unchanged.
     */
    fun fetchLifeIndices(cityId: String, callback: (List<WLifeIndexBean>?) -> Unit) {
        LifeIndexRepository.getInstance().requestPageData(cityId, StringDecoder.decode(""), object : IResponse<WPageDataBean> {
            override fun onSuccess(pageDataBean: WPageDataBean?) {
                if (pageDataBean != null) {
                    val mojiLifeIndex = pageDataBean.mojiLifeIndex
                    if (mojiLifeIndex != null) {
                        callback(mojiLifeIndex)
                        return
                    }
                }
                callback(null)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback(null)
            }
        })
    }

}
