package com.lorvirio.alarmmobile.commonui.view.adapter

import android.view.View

/**
 * A view driven by a state adapter of type [A]: the adapter changes state and asks the view to
 * [update] from it.
 */
interface AdapterView<A> {
    fun update()

    fun getView(): View
}
