package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge

import android.view.View

/**
 * A toolbar button a page asked for: its text, an optional icon name, and what a tap does. While
 * the page works on a tap it asked to be told of as a promise, the button shows a spinner.
 */
class ToolbarButton(
    val text: String,
    val icon: String?,
    val onClickListener: View.OnClickListener?,
    var isPromisePending: Boolean = false
)
