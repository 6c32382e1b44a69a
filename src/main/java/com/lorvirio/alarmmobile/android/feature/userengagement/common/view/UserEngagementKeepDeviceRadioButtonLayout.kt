package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * A group of radio buttons: the keep-or-remove choice for a device on an app-settings migration page.
 */
class UserEngagementKeepDeviceRadioButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RadioGroup(context, attrs)
