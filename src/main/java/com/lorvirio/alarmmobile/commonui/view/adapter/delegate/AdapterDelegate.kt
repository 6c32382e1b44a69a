package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Renders the list items of one model class in a [com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter]:
 * it creates the row holder, binds a model to it and tells the differ whether two models are the
 * same row and whether its content changed.
 */
abstract class AdapterDelegate<M, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) {

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH)

    /**
     * Called with the changed-field payloads when only part of a row changed; binds it anew by
     * default.
     */
    open fun bindViewHolder(model: M, viewHolder: VH, payloads: List<Any>) = bindViewHolder(model, viewHolder)

    abstract fun areItemsTheSame(oldItem: M, newItem: M): Boolean

    abstract fun areContentsTheSame(oldItem: M, newItem: M): Boolean

    open fun getChangePayload(oldItem: M, newItem: M): Any? = null

    open fun onViewRecycled(viewHolder: VH) = Unit

    /**
     * True when this delegate renders [item].
     */
    open fun isForViewType(item: Any?): Boolean = item != null && modelClass.isInstance(item)
}
