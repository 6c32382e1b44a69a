package com.lorvirio.alarmmobile.commonui.collection

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The resources that show one state of a device: its icon and HD icon, their colours, the state
 * text and its colour, the text shown while a command to reach the state is polled, and a second
 * colour for parts such as a dimmer bar.
 */
open class ResTuple @JvmOverloads constructor(
    @DrawableRes deviceIcon: Int,
    @DrawableRes deviceHdIcon: Int,
    @ColorInt deviceColor: Int,
    stateText: String,
    @ColorInt stateColor: Int,
    @ColorInt deviceHdColor: Int = deviceColor,
    pollingText: String = stateText,
    @ColorInt secondaryColor: Int = deviceColor
) {
    @DrawableRes val icon: Int = deviceIcon
    @DrawableRes val iconHd: Int = deviceHdIcon
    @ColorInt val color: Int = deviceColor
    @ColorInt val colorHd: Int = deviceHdColor
    val str: String = stateText
    @ColorInt val colorText: Int = stateColor
    val pollingStr: String = pollingText
    @ColorInt val secondaryColor: Int = secondaryColor
}
