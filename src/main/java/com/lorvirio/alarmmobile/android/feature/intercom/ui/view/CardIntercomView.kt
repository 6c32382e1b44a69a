package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

/**
 * The intercom card, as its presenter updates it.
 */
interface CardIntercomView {
    fun showRows()
}
