package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * A radio button in the branding colours.
 */
class BrandedRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialRadioButton(context, attrs)
