package com.valvavan.recall.bean

/** The interstitial allowance of one function type: how many may be shown. */
class TablePlaqueConfigBean {
    var functionType: Int = 0
    var maxNum: Int? = null
}
