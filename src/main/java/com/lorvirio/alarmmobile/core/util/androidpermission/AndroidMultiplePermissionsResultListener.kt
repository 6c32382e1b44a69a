package com.lorvirio.alarmmobile.core.util.androidpermission

/**
 * Hears, per permission, whether it was granted.
 */
fun interface AndroidMultiplePermissionsResultListener {
    fun onPermissionsResult(permissions: Map<String, Boolean>)
}
