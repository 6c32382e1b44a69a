/*
 * Hooks an InsetConfigCollection up to window-insets listeners on its views, and picks the shade
 * of the status-bar icons from a bar colour. applyInsets reads each view's padding and bottom
 * margin once, when it is called, so it must run after the layout has set them. The listener then
 * rebuilds the view's padding and margin from those values on every inset pass.
 */
package com.lorvirio.alarmmobile.presentation.activity.insets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

object InsetUtils {

    /**
     * Gives each configured view the room the system bars take. Each view keeps its own padding
     * and margins from the layout and adds the insets to them, so applying twice does not add
     * twice.
     */
    fun applyInsets(activity: Activity, insetConfigCollection: InsetConfigCollection?) {
        insetConfigCollection?.configs?.forEach { config ->
            val view = config.view
            // These values are read outside the listener, so every inset pass starts from the
            // layout's own values rather than from the last result.
            val start = view.paddingStart
            val top = view.paddingTop
            val end = view.paddingEnd
            val bottom = view.paddingBottom
            // A view whose layout params carry no margins counts as having a bottom margin of 0.
            val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            // This replaces any insets listener already set on the view.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                val bars = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                val masks = config.masks
                // The insets used are the union of the system bars and the display cutout. For
                // example, with a layout paddingTop of 8 px, a 24 px status bar and TOP_PADDING
                // set, the top becomes 32. A later pass with a top inset of 0 puts it back to 8.
                v.updatePadding(
                    left = if (InsetMask.START_END_PADDING in masks) start + bars.left else start,
                    top = if (InsetMask.TOP_PADDING in masks) top + bars.top else top,
                    right = if (InsetMask.START_END_PADDING in masks) end + bars.right else end,
                    bottom = if (InsetMask.BOTTOM_PADDING in masks) bottom + bars.bottom else bottom
                )
                if (InsetMask.TOP_HEIGHT in masks) {
                    // TOP_HEIGHT throws away the layout height: a view under a 24 px status bar
                    // gets a height of 24.
                    v.updateLayoutParams<ViewGroup.LayoutParams> { height = bars.top }
                }
                if (InsetMask.BOTTOM_MARGIN in masks) {
                    v.updateLayoutParams<ViewGroup.MarginLayoutParams> { this.bottomMargin = bottomMargin + bars.bottom }
                }
                // The insets are returned unconsumed, so they are still passed on to the view's
                // children.
                windowInsets
            }
            // This asks for a new inset pass, so the listener runs even when the insets were
            // already sent out.
            ViewCompat.requestApplyInsets(view)
        }
    }

    /**
     * Light status-bar icons on a dark bar colour and dark icons on a light one.
     */
    @JvmStatic
    fun setStatusBarAppearance(activity: Activity, @ColorInt statusBarColor: Int) {
        val window = activity.window
        val view: View = window.decorView
        // Luminance runs from 0 to 1. Above 0.5 the colour counts as light, so the status bar gets
        // dark icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
            ColorUtils.calculateLuminance(statusBarColor) > 0.5
    }
}
