package com.lorvirio.alarmmobile.commonui.collection

import android.util.SparseArray

/**
 * The [ResTuple]s of a device kind, one per state key.
 */
abstract class BaseResourcesCollection<T : ResTuple> {
    private val tuples = SparseArray<T>()

    protected fun putResTuple(state: Int, tuple: T) {
        tuples.put(state, tuple)
    }

    /**
     * The resources of [state]; a state without its own falls back to the first one stored.
     */
    fun getResTuple(state: Int): T =
        tuples.get(state) ?: tuples.valueAt(0)
}
