package com.lorvirio.alarmmobile.model.shared

/**
 * A failure in the app's own stored data (e.g. a stored value that cannot be read back).
 */
class AlarmException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
