package com.lorvirio.alarmmobile.common.aisearch.model

/**
 * How AI search shows: as the small bubble over the list, or as the open chat dialog.
 */
enum class AiSearchType {
    BUBBLE,
    DIALOG,
}
