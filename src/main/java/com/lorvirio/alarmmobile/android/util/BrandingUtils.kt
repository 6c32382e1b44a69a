package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

object BrandingUtils {
    /**
     * Colours the status bar and the action bar with the brand's colours; the status bar icons turn
     * dark on a light status bar.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun brandWindow(
        activity: Activity,
        window: Window,
        actionBar: ActionBar?,
        resources: Resources,
        @ColorInt statusBarColor: Int,
        @ColorInt toolbarColor: Int,
        @ColorInt navigationBarColor: Int
    ) {
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        actionBar?.setBackgroundDrawable(ColorDrawable(toolbarColor))
        val lightStatusBar = ColorUtils.calculateLuminance(statusBarColor or Color.BLACK) > 0.5
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }
}
