package unnamed

/** The level badge of one pollutant reading, in the AQI bands of AqiColorUtil. */
object GasLevelMapper {
    @JvmStatic
    fun getGasBackground(value: String): Int = AqiColorUtil.getAqiIcon(value.toDoubleOrNull()?.toInt() ?: 0)
}
