package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * The outcome of an action: a [Success] value or a [Failure] reason.
 */
sealed class ActionResult<out S, out F>

class Success<out S>(val value: S) : ActionResult<S, Nothing>()

class Failure<out F>(val reason: F) : ActionResult<Nothing, F>()
