/*
 * Hooks an activity calls on its back handler: initializeCallbacks first, cleanup last.
 */
package com.lorvirio.alarmmobile.android.util.activityhelper

interface MainActivityNavigationManager {
    fun initializeCallbacks()
    fun notifyOverlayVisibilityChanged(visible: Boolean)
    fun notifyBottomNavStateChanged()
    fun notifyDrawerStateChanged(enabled: Boolean, open: Boolean)
    fun cleanup()
}
