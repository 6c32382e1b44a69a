package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient

/**
 * The web page where the user sets up the doorbell's call notifications. The server gives its
 * address for the page's relative URL.
 */
class WebViewDoorbellNotificationsFragment : WebViewBasicFragment() {

    private var webViewClient: AlarmWebViewClient? = null

    init {
        arguments = Bundle().apply {
            putString("WEB_VIEW_RELATIVE_URL", RELATIVE_URL)
            putInt("TITLE_RES_ID", R.string.setup_doorbell_notifications)
            putInt("MENU_TITLE_RES_ID", R.string.menu_video)
            putBoolean("SHOW_BACK_ARROW", true)
        }
    }

    override fun getWebViewClient(): AlarmWebViewClient =
        webViewClient ?: AlarmWebViewClient(this, mProgressBar).also { webViewClient = it }

    companion object {
        private const val RELATIVE_URL = "video/doorbell-notifications"
    }
}
