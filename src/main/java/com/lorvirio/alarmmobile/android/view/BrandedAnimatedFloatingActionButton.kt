package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lorvirio.alarmmobile.commonui.R

/**
 * A floating action button in the branding action colour that scales in and out as it is shown
 * and hidden.
 */
open class BrandedAnimatedFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs) {
    init {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.branding_action_button))
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) show() else if (visibility != VISIBLE && getVisibility() == VISIBLE) hide() else super.setVisibility(visibility)
    }
}
