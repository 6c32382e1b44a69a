/*
 * Extension checks for whether a runtime permission is granted right now, from a Context or a
 * Fragment.
 */
package com.lorvirio.alarmmobile.core.util.androidpermission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.hasAndroidPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.hasAndroidPermission(permission: String): Boolean =
    requireContext().hasAndroidPermission(permission)
