/*
 * Static helpers, callable from Java too, that put a brand color on an image tint, a view's
 * background tint or an action bar's background.
 */
package com.lorvirio.alarmmobile.core.util

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

/**
 * Applies brand colors to views.
 */
object BaseBrandingUtils {

    @JvmStatic
    fun setImageViewTint(imageView: ImageView?, @ColorInt color: Int) {
        // A null view is skipped, so callers need no null check.
        imageView ?: return
        // ColorStateList.valueOf uses the one color for every state, so pressed or disabled states
        // get the same tint.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }

    @JvmStatic
    fun setBackgroundTint(view: View?, @ColorInt color: Int) {
        view ?: return
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    @JvmStatic
    fun setToolbarColor(actionBar: ActionBar?, @ColorInt color: Int) {
        // Replaces the whole background drawable with a flat color rather than tinting it.
        actionBar?.setBackgroundDrawable(ColorDrawable(color))
    }
}
