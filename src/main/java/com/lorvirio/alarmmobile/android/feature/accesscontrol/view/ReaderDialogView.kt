package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

/**
 * The command dialog of one access-control reader.
 */
interface ReaderDialogView {
    fun dismissDialog()
}
