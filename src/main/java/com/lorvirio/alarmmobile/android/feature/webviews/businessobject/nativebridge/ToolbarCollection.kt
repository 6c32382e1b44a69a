package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge

import android.view.View

/**
 * The toolbar a page asked for: what back does, the cancel button, the add button (shown as a
 * floating button) and the other buttons. An empty collection is the plain toolbar.
 */
class ToolbarCollection @JvmOverloads constructor(
    val backButtonCall: Runnable? = null,
    val cancelButtonOnClickListener: View.OnClickListener? = null,
    val addItemOnClickListener: View.OnClickListener? = null,
    val contextButtons: List<ToolbarButton> = emptyList()
) {
    fun hasBackButtonCall(): Boolean = backButtonCall != null

    fun hasCancelButtonOnClickListener(): Boolean = cancelButtonOnClickListener != null

    fun hasAddItemOnClickListener(): Boolean = addItemOnClickListener != null

    fun hasContextButtons(): Boolean = contextButtons.isNotEmpty()
}
