package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

/**
 * A list of [UpdatablePresentable] rows, each shown by an [UpdatableViewHolder] of the row's
 * presentable type. With an [ItemTouchHelper] of a [DragCallback] attached to the list, rows the
 * subclass allows can be dragged onto positions it allows; every move is reported to the
 * [OnItemMovedListener].
 */
abstract class UpdatableRecyclerViewAdapter<VH : UpdatableViewHolder<P>, P : UpdatablePresentable>(
    private val onItemMovedListener: OnItemMovedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract var items: List<P>

    fun getItem(position: Int): P = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].presentableType

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VH).update(items[position])
    }

    open fun canDrag(position: Int): Boolean = false

    open fun canDrop(position: Int): Boolean = false

    abstract fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean

    abstract fun dragStarted(holder: RecyclerView.ViewHolder?)

    abstract fun dragCancelled(holder: RecyclerView.ViewHolder?)

    /**
     * Moves the row at [fromPosition] to [toPosition] and reports the move. An ArrayList handed
     * in is moved in place, so whoever handed it in sees the new order.
     */
    @Suppress("UNCHECKED_CAST")
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        items = ((items as? ArrayList<P>) ?: items.toMutableList()).apply { add(toPosition, removeAt(fromPosition)) }
        notifyItemMoved(fromPosition, toPosition)
        onItemMovedListener?.onItemPositionChanged(fromPosition, toPosition)
    }

    /** Drags the [adapter]'s rows as it allows. */
    open class DragCallback(private val adapter: UpdatableRecyclerViewAdapter<*, *>) : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return 0
            val drag = if (adapter.canDrag(position)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
            val swipe = if (adapter.isSwipeItemEnabled(viewHolder)) ItemTouchHelper.START or ItemTouchHelper.END else 0
            return makeMovementFlags(drag, swipe)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val to = target.bindingAdapterPosition
            if (!adapter.canDrop(to)) return false
            adapter.moveItem(viewHolder.bindingAdapterPosition, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) adapter.dragStarted(viewHolder)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            adapter.dragCancelled(viewHolder)
        }
    }
}
