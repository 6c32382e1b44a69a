package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import androidx.recyclerview.widget.RecyclerView

/**
 * A delegate whose rows can be selected, dragged to another place and swiped away to the left, as
 * the [AddRemoveDelegate] of a [com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter]
 * allows.
 */
abstract class AddRemoveAdapterDelegate<M, VH : RecyclerView.ViewHolder>(modelClass: Class<out M>) :
    AdapterDelegate<M, VH>(modelClass) {

    abstract fun canDrag(item: M): Boolean

    abstract fun canDrop(item: M): Boolean

    abstract fun isItemSelected(item: M): Boolean

    abstract fun onItemSelected(viewHolder: VH)

    abstract fun onItemClear(viewHolder: VH)

    abstract fun onSwipeToLeftItemCompleted(item: M)
}
