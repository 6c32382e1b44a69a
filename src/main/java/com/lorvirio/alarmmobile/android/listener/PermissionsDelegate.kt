package com.lorvirio.alarmmobile.android.listener

/**
 * Answers, for the screen hosting a list of live video pages, whether an Android permission is
 * granted.
 */
fun interface PermissionsDelegate {
    fun hasPermission(permission: String): Boolean
}
