package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * The two sections of AI search results: the high-quality matches, then the rest.
 */
enum class AiSearchCategory {
    TOP_RESULTS,
    EXPLORE_MORE,
}
