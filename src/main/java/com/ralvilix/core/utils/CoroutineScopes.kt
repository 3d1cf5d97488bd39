/*
 * Builds shared coroutine contexts that pair a dispatcher with a handler logging uncaught
 * exceptions. The supervisor context holds a single SupervisorJob that every user of it shares.
 */
package com.ralvilix.core.utils

import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val exceptionHandler = CoroutineExceptionHandler { _, error ->
    Logger.d("$error handled !")
}

val defaultCoroutineScope = Dispatchers.Default + exceptionHandler

val defaultCoroutineMainScope = Dispatchers.Main + exceptionHandler

val defaultSuperVisorScope = Dispatchers.Default + exceptionHandler + SupervisorJob()
