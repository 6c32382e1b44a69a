package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet

/**
 * A text item in the toolbar, such as its Cancel button.
 */
class ActionBarItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AlarmTextView(context, attrs)
