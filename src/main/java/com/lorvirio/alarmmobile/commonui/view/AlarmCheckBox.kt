package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The app's check box.
 */
class AlarmCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrandedCheckBox(context, attrs)
