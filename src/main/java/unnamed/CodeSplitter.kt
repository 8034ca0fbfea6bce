package unnamed

/** Names of a 4-digit weather-warning code: its first two digits give the warning's type, the last two its level. */
object CodeSplitter {
    private val TYPES = listOf(
        "Typhoon", "Rainstorm", "Snowstorm", "Cold wave", "Gale", "Sandstorm", "Heat", "Drought",
        "Lightning", "Hail", "Frost", "Heavy fog", "Haze", "Road icing"
    )
    private val LEVELS = listOf("blue", "yellow", "orange", "red")

    fun getPrefix(code: String): String = TYPES.getOrNull((code.take(2).toIntOrNull() ?: 0) - 1) ?: ""

    fun getSuffix(code: String): String = LEVELS.getOrNull((code.drop(2).toIntOrNull() ?: 0) - 1)
        ?.let { " $it" } ?: ""
}
