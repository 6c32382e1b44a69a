package com.lorvirio.alarmmobile.common.actionsheet.model

import androidx.annotation.ColorRes
import com.lorvirio.alarmmobile.commonui.R

/**
 * How an action sheet's title is written.
 */
data class ActionSheetTitleTextStyle(
    val sizeSp: Float = 16f,
    val isBold: Boolean = true,
    @ColorRes val textColorRes: Int = R.color.text_primary
)
