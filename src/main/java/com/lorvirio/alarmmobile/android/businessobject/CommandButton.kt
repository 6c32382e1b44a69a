package com.lorvirio.alarmmobile.android.businessobject

/**
 * A command button of a device control widget; [controlPosition] is its place in the widget, which
 * tells which command it sends.
 */
data class CommandButton(val controlPosition: Int)
