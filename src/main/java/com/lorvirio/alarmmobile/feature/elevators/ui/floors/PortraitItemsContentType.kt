package com.lorvirio.alarmmobile.feature.elevators.ui.floors

internal class PortraitItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
): Function1<Int, Any?> {
    /**
     * Items with equal content types may share reused compositions in the grid.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
