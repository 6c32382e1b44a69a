package com.lorvirio.alarmmobile.android.feature.video.live.model

/** How the cannot-connect overlay shows: button layout, whether it offers troubleshooting, and its message (empty: the default one). */
data class TroubleshootLayoutConfig(
    val areButtonsVertical: Boolean = false,
    val hideTroubleshootButton: Boolean = false,
    val infoMessageOverride: String = ""
)
