/*
 * A progress bar that always spins indeterminately, with its spinner tinted in the branding accent
 * colour, which is read from resources when the view is built.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R

/**
 * An indeterminate spinner tinted with the branding accent colour.
 */
class BrandedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
        // The tint applies only to the indeterminate drawable, and valueOf gives the same colour
        // for every state.
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.branding_accent))
    }
}
