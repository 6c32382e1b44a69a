package com.lorvirio.alarmmobile.feature.elevators.ui.floors

internal class LandscapeItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * Maps a grid index to its item's key. Keys must stay unique within the grid.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
