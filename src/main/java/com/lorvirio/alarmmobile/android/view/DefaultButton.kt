package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.commonui.view.AlarmButton

/**
 * A secondary button: outlined, with text in the branding accent colour.
 */
class DefaultButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle
) : AlarmButton(context, attrs, defStyleAttr)
