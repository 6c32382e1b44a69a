package com.lorvirio.alarmmobile.feature.elevators.ui.floors

internal class PortraitItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when p1 is outside items. Duplicate keys make the grid
     * throw.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
