package com.valvavan.recall.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A countdown in whole seconds: ticks with the seconds left, then finishes. */
object Timer {
    fun startTimer(seconds: Int, scope: CoroutineScope, onTick: (Any) -> Unit, onFinish: () -> Unit): Job =
        scope.launch {
            for (left in seconds downTo 1) {
                onTick(left)
                delay(1000L)
            }
            onFinish()
        }
}
