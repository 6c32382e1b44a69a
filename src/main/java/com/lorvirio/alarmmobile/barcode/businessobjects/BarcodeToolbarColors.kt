package com.lorvirio.alarmmobile.barcode.businessobjects

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/**
 * The scanner's toolbar colors, for the day and the night theme.
 */
@Parcelize
data class BarcodeToolbarColors(
    @ColorInt val toolbarIconTintDay: Int,
    @ColorInt val toolbarIconTintNight: Int,
    @ColorInt val toolbarBackgroundColorDay: Int,
    @ColorInt val toolbarBackgroundColorNight: Int
) : Parcelable
