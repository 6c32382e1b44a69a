package com.lorvirio.alarmmobile.core.util.androidpermission

import android.content.pm.PackageManager

object AndroidPermissionsUtils {

    /** True when [permission] is among the results and was granted. */
    @JvmStatic
    fun didGrantPermission(permissions: Array<out String>, grantResults: IntArray, permission: String): Boolean {
        val index = permissions.indexOf(permission)
        return index >= 0 && index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED
    }
}
