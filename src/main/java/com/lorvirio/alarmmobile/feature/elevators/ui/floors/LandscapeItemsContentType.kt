package com.lorvirio.alarmmobile.feature.elevators.ui.floors

internal class LandscapeItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
): Function1<Int, Any?> {
    /**
     * Items that share a content type let the grid reuse their compositions.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
