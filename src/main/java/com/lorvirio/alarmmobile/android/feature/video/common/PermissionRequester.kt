package com.lorvirio.alarmmobile.android.feature.video.common

/**
 * The two ways to get an Android permission: ask the system for it ([request]), or, once the
 * system has been asked, explain where to turn it on ([fallback]).
 */
abstract class PermissionRequester {
    abstract fun request()

    abstract fun fallback()
}
