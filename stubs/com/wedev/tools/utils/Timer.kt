// Stand-in for com.wedev.tools.utils.Timer (outside utility kit, not served): a coroutine count-down by seconds.
package com.wedev.tools.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Timer {
    /** Calls [onTick] with the seconds left (total down to 1), one second apart, then [onFinish]. */
    fun countDown(total: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        scope.launch {
            for (left in total downTo 1) {
                onTick(left)
                delay(1000L)
            }
            onFinish()
        }
}
