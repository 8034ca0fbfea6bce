package com.lorvaria.wifi.type

/** The Wi-Fi functions the guide leads through, in the order of their page numbers (0..3). */
enum class FunctionGuideItemType {
    TYPE_WIFI_DEFEND,
    TYPE_WIFI_SAFE,
    TYPE_SIGNAL_OPT,
    TYPE_TRAFFIC_SAFE
}
