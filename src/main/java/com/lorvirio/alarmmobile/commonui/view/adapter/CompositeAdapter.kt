/*
 * Runs a RecyclerView list of mixed model objects by giving each row to the first AdapterDelegate
 * whose isForViewType accepts it. That delegate's index serves as the view type, so creating and
 * binding look the delegate up by holder.itemViewType, and DiffCallback asks the same delegates
 * whether rows match. With an AddRemoveDelegate, submitted lists get its title row in front. While
 * the adapter is attached, an ItemTouchHelper lets rows of AddRemoveAdapterDelegates be dragged,
 * swiped left and shown as selected.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel

/**
 * A list adapter for rows of mixed model classes. Each row goes to the first added
 * [AdapterDelegate] that renders its class, and the view type of a row is that delegate's index.
 * With an [AddRemoveDelegate], rows can be dragged and swiped away and a title row heads the list.
 */
@Suppress("UNCHECKED_CAST")
class CompositeAdapter private constructor(
    private val delegates: List<AdapterDelegate<Any?, RecyclerView.ViewHolder>>,
    private val addRemoveDelegate: AddRemoveDelegate?
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(delegates)) {

    /**
     * Set only while attached to a RecyclerView, and only when there is an AddRemoveDelegate.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    class Builder {
        private val delegates = mutableListOf<AdapterDelegate<Any?, RecyclerView.ViewHolder>>()
        private var addRemoveDelegate: AddRemoveDelegate? = null

        /**
         * The order of adding matters: a row goes to the earliest delegate that accepts it, so a
         * delegate for a broad class added first hides a narrower one added later.
         */
        fun add(delegate: AdapterDelegate<*, *>) = apply {
            delegates.add(delegate as AdapterDelegate<Any?, RecyclerView.ViewHolder>)
        }

        fun useAddRemoveDelegate(addRemoveDelegate: AddRemoveDelegate) = apply {
            this.addRemoveDelegate = addRemoveDelegate
        }

        fun build(): CompositeAdapter {
            // The title delegate goes after all the added ones, so its view type equals the number
            // of delegates added before build.
            if (addRemoveDelegate?.title != null) add(TitleAdapterDelegate())
            return CompositeAdapter(delegates.toList(), addRemoveDelegate)
        }
    }

    /**
     * Shows [list], headed by the title row when the add/remove delegate has one.
     */
    override fun submitList(list: List<Any>?) {
        super.submitList(withTitle(list))
    }

    override fun submitList(list: List<Any>?, commitCallback: Runnable?) {
        super.submitList(withTitle(list), commitCallback)
    }

    private fun withTitle(list: List<Any>?): List<Any>? {
        // With no add/remove delegate, or one without a title, the list passes through unchanged,
        // and a null list stays null.
        val title = addRemoveDelegate?.title ?: return list
        if (list == null) return null
        // A list already headed by a TitleItemModel is kept, so resubmitting the current list adds
        // no second title. For example, title T with [a, b] gives [T, a, b], and [T, a, b] stays
        // as it is.
        return if (list.firstOrNull() is TitleItemModel) list else listOf<Any>(title) + list
    }

    private fun delegateIndexFor(item: Any?): Int {
        val index = delegates.indexOfFirst { it.isForViewType(item) }
        // An item that no delegate accepts fails here with IllegalArgumentException naming its
        // class, instead of getting an unknown view type.
        require(index >= 0) { "No AdapterDelegate for ${item?.javaClass?.name}" }
        return index
    }

    override fun getItemViewType(position: Int): Int = delegateIndexFor(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val delegate = delegates[holder.itemViewType]
        delegate.bindViewHolder(item, holder)
        // After every full bind, add/remove rows get their selected or cleared look from
        // isItemSelected, whatever the holder showed before.
        applySelection(delegate, item, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind. Otherwise the delegate gets the payloads from
        // getChangePayload, and the selection look is left as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            delegates[holder.itemViewType].bindViewHolder(getItem(position), holder, payloads)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // A holder with a negative view type is skipped because it cannot index delegates.
        if (holder.itemViewType >= 0) delegates[holder.itemViewType].onViewRecycled(holder)
    }

    private fun applySelection(delegate: AdapterDelegate<Any?, RecyclerView.ViewHolder>, item: Any?, holder: RecyclerView.ViewHolder) {
        val addRemove = delegate as? AddRemoveAdapterDelegate<Any?, RecyclerView.ViewHolder> ?: return
        // Selection is applied only when the adapter has an AddRemoveDelegate, even if the row's
        // delegate supports it.
        if (addRemoveDelegate == null) return
        if (addRemove.isItemSelected(item)) addRemove.onItemSelected(holder) else addRemove.onItemClear(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (addRemoveDelegate != null) {
            itemTouchHelper = ItemTouchHelper(TouchCallback()).also { it.attachToRecyclerView(recyclerView) }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun addRemoveDelegateAt(position: Int): AddRemoveAdapterDelegate<Any?, RecyclerView.ViewHolder>? {
        // Out-of-range positions, such as NO_POSITION for a holder being removed, give null. So do
        // rows whose delegate is not an AddRemoveAdapterDelegate, like the title row.
        if (position < 0 || position >= itemCount) return null
        return delegates[delegateIndexFor(getItem(position))] as? AddRemoveAdapterDelegate<Any?, RecyclerView.ViewHolder>
    }

    /**
     * Drags rows whose delegate allows it onto rows that accept a drop, and reports a row swiped to
     * the left to its delegate.
     */
    private inner class TouchCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val position = viewHolder.bindingAdapterPosition
            val delegate = addRemoveDelegateAt(position) ?: return 0
            val item = getItem(position)
            // Every add/remove row can be swiped left, and it can be dragged up or down only when
            // canDrag allows. Rows of other delegates get 0 and cannot move at all.
            val dragFlags = if (delegate.canDrag(item)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
            return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            val targetDelegate = addRemoveDelegateAt(to) ?: return false
            // The target row decides: the move is refused if the target is not an add/remove row
            // or if its canDrop says no.
            if (!targetDelegate.canDrop(getItem(to))) return false
            val items = currentList.toMutableList()
            // Moves the dragged item to the target's place, e.g. from 1 to 3 in [T, a, b, c] gives
            // [T, b, c, a]. The list goes straight to the base class because the title is already
            // in it.
            items.add(to, items.removeAt(from))
            super@CompositeAdapter.submitList(items)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.bindingAdapterPosition
            val delegate = addRemoveDelegateAt(position) ?: return
            // The adapter does not remove the row itself; only the delegate is told which item was
            // swiped.
            if (direction == ItemTouchHelper.LEFT) delegate.onSwipeToLeftItemCompleted(getItem(position))
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // The start of a drag or swipe marks the row selected. The idle state, which arrives
            // with a null holder, is left to clearView.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                addRemoveDelegateAt(viewHolder.bindingAdapterPosition)?.onItemSelected(viewHolder)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Runs when the interaction with the row ends, so the delegate can drop the selected
            // look.
            addRemoveDelegateAt(viewHolder.bindingAdapterPosition)?.onItemClear(viewHolder)
        }
    }

    private class DiffCallback(
        private val delegates: List<AdapterDelegate<Any?, RecyclerView.ViewHolder>>
    ) : DiffUtil.ItemCallback<Any>() {
        /**
         * A delegate is used only when the same one accepts both items. Items of different
         * delegates get null, so they count as different rows and their contents are compared with
         * equals.
         */
        private fun delegateFor(oldItem: Any, newItem: Any) =
            delegates.firstOrNull { it.isForViewType(oldItem) }?.takeIf { it.isForViewType(newItem) }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            delegateFor(oldItem, newItem)?.areItemsTheSame(oldItem, newItem) ?: false

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            delegateFor(oldItem, newItem)?.areContentsTheSame(oldItem, newItem) ?: (oldItem == newItem)

        override fun getChangePayload(oldItem: Any, newItem: Any): Any? =
            delegateFor(oldItem, newItem)?.getChangePayload(oldItem, newItem)
    }

    /**
     * Renders the [TitleItemModel] row of an add/remove list.
     */
    private class TitleAdapterDelegate : AdapterDelegate<TitleItemModel, RecyclerView.ViewHolder>(TitleItemModel::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // 16dp of padding, halved at the bottom, so the title sits closer to the first row.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val view = AlarmTextView(parent.context).apply {
                setPadding(padding, padding, padding, padding / 2)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun bindViewHolder(model: TitleItemModel, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder.itemView as AlarmTextView).setText(model.titleRes)
        }

        override fun areItemsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel) = oldItem == newItem

        override fun areContentsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel) = oldItem == newItem
    }
}
