package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A group of radio buttons: the choices of an app-settings migration page, one to be picked.
 */
class UserEngagementRadioButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RadioGroup(context, attrs)
