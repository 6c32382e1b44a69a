package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

/**
 * The trouble item an action sheet shows: its summary, description, glyph and the glyph's colour
 * (-1 for no glyph or colour).
 */
data class TroubleItemActionSheetItem(
    val title: String,
    val description: String,
    val iconResId: Int,
    val color: Int
)
