package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * The setup wizard of the device given as "THERMOSTAT_ID", a web page of the server's.
 */
class WebViewSetupWizardFragment : EmberWebViewFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply {
            putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.THERMOSTAT_SETUP_WIZARD.value)
            putString("SPECIFIC_ID", getInt("THERMOSTAT_ID", -1).toString())
            putInt("TITLE_RES_ID", R.string.thermostat_configure_button_text)
        }
        super.onCreate(savedInstanceState)
    }
}
