package com.lorvirio.alarmmobile.android.videostreamer

/**
 * Told when a grid cell that shows a stream is enlarged or shrunk back.
 */
interface OnCellWeightChangedListener {
    fun onCellWeightChanged(isEnlarged: Boolean)
}
