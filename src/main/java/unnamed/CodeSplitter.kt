package unnamed

/** A 4-digit weather-warning code split into its type (first two digits) and its level (last two). */
object CodeSplitter {
    fun getPrefix(code: String): String = WarningUtil.getWarningType(code)

    fun getSuffix(code: String): String = WarningUtil.getWarningLevel(code)
}
