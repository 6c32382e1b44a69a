package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * A check box in the branding colours.
 */
open class BrandedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCheckBox(context, attrs)
