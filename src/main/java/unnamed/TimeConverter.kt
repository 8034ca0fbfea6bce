/*
 * Converts a fractional duration between TimeUnits by scaling it with the whole-number ratio of
 * the two units.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime

class TimeConverter {
    companion object {
        @JvmStatic
        @SinceKotlin("1.3")
        @ExperimentalTime
        fun convert(value: Double, sourceUnit: TimeUnit, targetUnit: TimeUnit): Double {
            val scale = targetUnit.convert(1, sourceUnit)
            // From seconds to milliseconds the scale is 1000, so the value is multiplied. From
            // milliseconds to seconds the scale is 0, so the value is divided by 1000.
            return if (scale > 0L) {
                value * scale
            } else {
                value / sourceUnit.convert(1, targetUnit)
            }
        }
    }
}
