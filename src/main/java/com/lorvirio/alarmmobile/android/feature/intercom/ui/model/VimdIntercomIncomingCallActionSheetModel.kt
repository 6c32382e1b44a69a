package com.lorvirio.alarmmobile.android.feature.intercom.ui.model

/**
 * The incoming call sheet's item: the caller's picture and the text under it.
 */
data class VimdIntercomIncomingCallActionSheetModel(
    val imageUrl: String?,
    val imageDescription: String,
)
