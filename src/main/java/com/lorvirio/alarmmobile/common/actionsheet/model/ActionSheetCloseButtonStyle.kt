package com.lorvirio.alarmmobile.common.actionsheet.model

import androidx.annotation.ColorRes
import com.lorvirio.alarmmobile.commonui.R

/**
 * How an action sheet's close button looks: its glyph tint and its margin in dp.
 */
data class ActionSheetCloseButtonStyle(
    @ColorRes val imageTintColorRes: Int = R.color.gray_60,
    val margin: Float = 8f
)
