package com.ralvilix.core.utils.extension

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

fun Boolean?.safeGet(): Boolean = this ?: false


fun String.Companion.getEmpty(): String = ""
val String.Companion.empty: String get() = getEmpty()
fun String?.safeGet(): String = this ?: String.getEmpty()

fun Any.getTAG(): String = this.javaClass.simpleName
val Any.TAG: String get() = getTAG()




/**
 * Each entry becomes a key-value pair. bundleOf throws IllegalArgumentException for a value type a
 * Bundle cannot hold.
 */
fun Map<String,Any?>.toBundle():Bundle = bundleOf(*this.toList().toTypedArray())




fun CoroutineScope.launchPeriodicAsync(
    startDelay: Long,
    repeatMillis: Long,
    action: () -> Unit
) = this.async {
    delay(startDelay)
    // A zero or negative repeatMillis runs the action once after startDelay. Otherwise it repeats
    // until the scope or the Deferred is cancelled.
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}
