/*
 * Bundles the label, colors, enabled flag and click handler for one action sheet button.
 */
package com.lorvirio.alarmmobile.common.actionsheet.model

import android.content.res.ColorStateList
import android.view.View

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * Data class equality also compares the listener lambda.
 */
data class ActionSheetButtonModel(
    val text: UiText,
    val textColor: ColorStateList,
    val backgroundTint: ColorStateList,
    val isEnabled: Boolean,
    val listener: (View) -> Unit
)
