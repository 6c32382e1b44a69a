package com.lorvirio.alarmmobile.commonui.util

/**
 * Whether the main screen shows its bottom navigation bar. The main screen sets it when it lays
 * out its navigation; screens read it to decide between a back arrow and the drawer.
 */
object BottomNavUtils {
    @Volatile
    private var bottomNavActive = false

    @JvmStatic
    fun isBottomNavActive(): Boolean = bottomNavActive

    @JvmStatic
    fun setBottomNavActive(active: Boolean) {
        bottomNavActive = active
    }
}
