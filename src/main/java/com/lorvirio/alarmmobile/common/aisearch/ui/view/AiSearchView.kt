package com.lorvirio.alarmmobile.common.aisearch.ui.view

/**
 * A screen that shows AI search.
 */
interface AiSearchView {
    fun initAiSearchButton(threshold: Float)

    fun disableUnderlyingInteraction()

    fun enableUnderlyingInteraction()

    fun clearSearchResults()

    fun startListening()

    fun stopListening()

    fun showAiDisclaimer()

    /** Sends the recognised text as the query, as if the user had tapped send. */
    fun autoPerformSearch(searchText: String)

    fun updateAiSearchBubblePosition(offset: Float)

    fun animateAiSearchBubblePosition(offset: Float)
}
