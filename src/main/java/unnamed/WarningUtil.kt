package unnamed

/** Names of the weather warnings by their 4-digit code: type (first 2 digits) and level (last 2). */
object WarningUtil {
    private val TYPES = arrayOf(
        "台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电", "冰雹", "霜冻", "大雾", "霾", "道路结冰",
        "森林火险", "雷雨大风"
    )
    private val LEVELS = arrayOf("白色", "蓝色", "黄色", "橙色", "红色")

    /** e.g. "寒潮蓝色预警" for 0401; the level alone where the type is unknown. */
    @JvmStatic
    fun getWarningTitle(code: String): String = getWarningType(code) + getWarningLevel(code) + "预警"

    /** The kind of weather warned of ("寒潮" ...), empty when unknown. */
    @JvmStatic
    fun getWarningType(code: String): String = TYPES.getOrNull((code.take(2).toIntOrNull() ?: 0) - 1) ?: ""

    /** The colour level of the warning ("蓝色" ...), empty when unknown. */
    @JvmStatic
    fun getWarningLevel(code: String): String = LEVELS.getOrNull(code.drop(2).take(2).toIntOrNull() ?: -1) ?: ""

    /** Counts a tap on a warning of a realtime card (analytics). */
    @JvmStatic
    fun logWarningClick(code: String) {
        AnalyticsTracker.track("warning_click", "code", code)
    }
}
