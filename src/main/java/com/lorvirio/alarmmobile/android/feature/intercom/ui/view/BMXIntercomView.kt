package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails

/**
 * The ButterflyMX intercom screen: its readers and the buzz-open button.
 */
interface BMXIntercomView {
    fun updateView(presentables: List<ButterflyMXIntercomReaderPresentable>)

    /** Brings the buzz-open button up to date; [pollingBuzzOpenIds] are being buzzed open now. */
    fun updateCommandButtons(pollingBuzzOpenIds: List<Int>)

    fun hideLoading()

    fun showNoDevicesLayout()

    fun validateShortcutAction(shortcutDetails: NoOpenCloseDeviceShortcutDetails)

    fun clearArguments()
}
