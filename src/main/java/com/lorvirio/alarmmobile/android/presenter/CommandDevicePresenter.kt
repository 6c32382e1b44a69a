package com.lorvirio.alarmmobile.android.presenter

/**
 * The presenter of a device's command dialog: the device it shows and the command buttons.
 */
interface CommandDevicePresenter {
    fun getDialogItem(): Any?

    fun onCommandButtonPress(buttonId: Int)
}
