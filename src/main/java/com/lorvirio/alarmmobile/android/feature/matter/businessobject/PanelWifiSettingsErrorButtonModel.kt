package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigatorWrapper

/**
 * Opens the panel's Wi-Fi settings page, from where back returns to the error.
 */
class PanelWifiSettingsErrorButtonModel(private val view: MatterCommissioningWizardNavigatorWrapper) :
    DeviceCommissioningErrorButtonModel(R.string.matter_panel_wifi_settings) {
    override fun onClick() {
        view.navigator?.seekToPanelWifiWebView()
    }
}
