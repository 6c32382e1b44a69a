package com.lorvirio.alarmmobile.android.view.holder

/**
 * A row holder that shows the presentable it is given.
 */
interface UpdatableViewHolder<P> {
    fun update(itemPresentable: P)
}
