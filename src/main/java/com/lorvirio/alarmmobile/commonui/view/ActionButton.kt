package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet

/**
 * A button for a screen's main action, filled with the branding action colour.
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : AlarmButton(context, attrs, defStyleAttr) {
    init {
        backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(context, com.lorvirio.alarmmobile.commonui.R.color.branding_action_button)
    }
}
