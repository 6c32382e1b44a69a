package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The title and subtitle text of the toolbar.
 */
class ToolbarTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AlarmTextView(context, attrs)
