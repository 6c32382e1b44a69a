/*
 * Reads device and OS facts from Build and the package manager: SDK level, model, maker, API-level
 * thresholds, and whether Google Play services is installed.
 */
package com.lorvirio.alarmmobile.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object BaseVersionUtils {

    private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"

    /**
     * Returned as text, e.g. "34".
     */
    @JvmStatic
    fun getSdk(): String = Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun getModel(): String = Build.MODEL.orEmpty()

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER.orEmpty()

    @JvmStatic
    fun isVersionAtLeast10(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isVersionAtLeast12(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    @JvmStatic
    fun isVersionAtLeast13(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Android 15 is API level 35, written here as a number.
     */
    @JvmStatic
    fun isVersionAtLeast15(): Boolean = Build.VERSION.SDK_INT >= 35

    /** The installed Google Play services version code, or -1 when it is not installed. */
    @JvmStatic
    fun getPlayServicesVersion(context: Context): Long = try {
        // longVersionCode needs API 28 or later; a missing package lands in the catch and gives
        // -1.
        context.packageManager.getPackageInfo(PLAY_SERVICES_PACKAGE, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

    /**
     * Compares against 0, so the -1 for a missing package gives false.
     */
    @JvmStatic
    fun playServicesUpToDate(context: Context): Boolean = getPlayServicesVersion(context) >= 0
}
